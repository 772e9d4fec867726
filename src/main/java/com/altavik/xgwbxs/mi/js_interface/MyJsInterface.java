/*
 * Bridge object for a WebView's JavaScript. Four of its methods log the call, cast the stored
 * context to MainActivity and forward to it: showing an ad, login, payment and privacy consent.
 * Because of that cast, the context must be that activity. upDataUserInfo and jumpLeisureSubject
 * take calls but do nothing.
 */
package com.altavik.xgwbxs.mi.js_interface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;
import com.altavik.xgwbxs.mi.MainActivity;

public class MyJsInterface {
    Context context;

    public MyJsInterface(Context context) {
        this.context = context;
    }

    /**
     * 观看广告
     *
     * @param duration 为 1 时播放广告
     */
    @JavascriptInterface
    public void showAd(String duration) {
        LogUtils.e("showAd = " + duration);
        // Integer.parseInt throws NumberFormatException on input such as "1.0" or an empty string.
        // Any other integer, such as "0", leaves the ad unshown.
        int adDuration = Integer.parseInt(duration);
        if (adDuration == 1) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.showAd();
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void sdkLogin() {
        LogUtils.e("sdkLogin");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.login();

    }

    /**
     * 更新用户信息
     */
    @JavascriptInterface
    public void upDataUserInfo(String userInfo) {
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void payOrder(String orderInfo) {
        LogUtils.e(orderInfo);
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.payOrder(orderInfo);
    }

    /**
     * 点击同意隐私保护声明
     */
    @JavascriptInterface
    public void agreePrivacy() {
        LogUtils.e("agreePrivacy");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.agreePrivacy();
    }


    /**
     * 跳至专题
     */
    @JavascriptInterface
    public void jumpLeisureSubject() {
    }

}
