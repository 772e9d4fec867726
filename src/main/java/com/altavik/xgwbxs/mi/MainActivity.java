/*
 * Hosts a web game in a WebView and connects it to the game-center SDK and a rewarded-video ad
 * SDK. onCreate sets up the page client, reports user agreement and starts preloading an ad. A
 * loading overlay stays up until the page has finished and at least two seconds have passed since
 * it started. Public methods start login, ad playback and payment. Login and ad results go back to
 * the page by loading javascript: URLs that call userInfo or showAdsOk with a JSON string. The
 * ready ad object and the retry counter are shared between the load callbacks and playback.
 */
package com.altavik.xgwbxs.mi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.altavik.xgwbxs.mi.base.BaseActivity;
import com.altavik.xgwbxs.mi.bean.LoadingEventBean;
import com.altavik.xgwbxs.mi.bean.LoginCallBean;
import com.altavik.xgwbxs.mi.bean.OrderBean;
import com.altavik.xgwbxs.mi.event.LoadingEvent;
import com.altavik.xgwbxs.mi.event.ShowAdEvent;
import com.altavik.xgwbxs.mi.global.GolbalContants;
import com.altavik.xgwbxs.mi.view.MyWebView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    private MyWebView webView;
    private RelativeLayout rlView;
    /**
     * The ad that is ready to play. A successful load sets it and closing the ad clears it, so a
     * non-null value means playAd can show it.
     */
    MMRewardVideoAd mmRewardVideoAd;
    /**
     * The loader is created once in initAd and reused for every reload.
     */
    private MMAdRewardVideo mRewardVideoAd;
    /**
     * Counts consecutive failed loads. Each failure increments it and retries only while its old
     * value is below 3, so at most three retries follow a failed load, and a successful load
     * resets it to 0.
     */
    private int loadRetries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        rlView = findViewById(R.id.rlView);
        // addObserver takes a LifecycleObserver, so MyWebView follows this activity's lifecycle
        // events.
        getLifecycle().addObserver(webView);

        // Reports user agreement to the SDK at startup; agreePrivacy can report it again later.
        MiCommplatform.getInstance().onUserAgreed(this);
        initView();
        // Preloading starts here so an ad may already be loaded when the page asks for one.
        initAd();
    }

    private void initView() {

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // These fields are shared by onPageStarted and onPageFinished, and each new page start
            // overwrites startTime.
            long startTime, endTime;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Recorded at every page start, so loading a new URL restarts the measurement.
                startTime = TimeUtils.getNowMills();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Allows network images to load once the page has finished.
                webView.getSettings().setBlockNetworkImage(false);
                endTime = TimeUtils.getNowMills();
                // Elapsed milliseconds from start to finish. For example, a 500 ms load gives a
                // 1500 ms delay before the overlay hides, while a load of 2000 ms or more gives no
                // delay.
                long timeSpan = TimeUtils.getTimeSpan(endTime, startTime, TimeConstants.MSEC);
                // hide the loading layer once the page is shown, at least 2 seconds after loading began
                Observable.timer(timeSpan < 2000 ? 2000 - timeSpan : 0, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Observable.timer emits on a background scheduler, so the view change is
                        // moved back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }

            // Every branch returns true, so the WebView never loads a URL on its own. Payment
            // schemes go to external apps, http(s) links are reloaded here with extra headers, and
            // any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // Any URL beginning with alipay, which includes alipays:, is handed to an external
                // app.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // startActivity throws when no app handles the intent. The catch then
                        // shows a dialog whose positive button opens a download page in a browser.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {   //微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!url.contains("qq.com")) {
                    // URLs containing qq.com are loaded without this Referer header.
                    extraHeaders.put("Referer", "http://m.qunhei.com");
                }
                // startsWith("http") also matches https URLs.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url, extraHeaders);//设置referer
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Creates the loader only on the first call, so later calls reuse one instance. It then starts
     * the loader's lifecycle and the first load.
     */
    private void initAd() {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new MMAdRewardVideo(getApplication(), "4c1ec0f94743371109f68507aeaf55b7");
        }

        mRewardVideoAd.onCreate();
        loadAd();
    }

    /**
     * Builds a fresh config for each attempt using the current screen size; results arrive in
     * mRewardVideoAdListener.
     */
    private void loadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = ScreenUtils.getScreenWidth();
        adConfig.viewHeight = ScreenUtils.getScreenHeight();
        adConfig.setRewardVideoActivity(this);
        mRewardVideoAd.load(adConfig, mRewardVideoAdListener);
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            LogUtils.e("onRewardVideoAdLoaded");
            // A load callback with a null ad counts as a failure and follows the same retry rule
            // as a load error.
            if (rewardVideoAd != null) {
                mmRewardVideoAd = rewardVideoAd;
                loadRetries = 0;
            } else {
                ToastUtils.showLong("广告加载失败");
                // With loadRetries at 0, 1 or 2 a new load starts. At 3 the counter moves to 4 and
                // retries stop until a later playAd or ad close calls loadAd again.
                if (loadRetries++ < 3) {
                    loadAd();
                }
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            LogUtils.e(error.toString());
            ToastUtils.showLong("广告加载失败:" + error.errorMessage);
            if (loadRetries++ < 3) {
                loadAd();
            }
        }
    };

    /**
     * Plays the preloaded ad. If none is ready, it shows a toast and starts a new load so a later
     * call can succeed. In that case no showAdsOk result is sent to the page.
     */
    private void playAd() {
        LogUtils.e("playAd");

        if (mmRewardVideoAd == null) {
            ToastUtils.showLong("广告请求失败,请稍后重试");
            loadAd();
            return;
        }

        mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                // Playback errors are reported to the page with code 506, and a fresh ad is
                // requested.
                showAdBack(new ShowAdEvent("506", mmAdError.errorMessage));
                loadAd();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // Clearing the field before reloading makes the next playAd wait for the new ad
                // instead of reusing the one just shown.
                MainActivity.this.mmRewardVideoAd = null;
                loadAd();
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                // Only the reward callback reports success, with code 200; closing without a
                // reward sends nothing to the page.
                showAdBack(new ShowAdEvent("200", "奖励达成"));
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }
        });


        // Posted to the UI thread so playback starts there whichever thread called playAd.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mmRewardVideoAd.showAd(MainActivity.this);
            }
        });

    }

    /**
     * Starts the SDK login on the UI thread and turns its result code into a page callback. Code 0
     * calls loginSuccess with the account uid, and -102 or any unlisted code calls loginFailure.
     * Codes -18006 and -12 are only logged, so the page gets no reply for them.
     */
    public void login() {
        LogUtils.e("login");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(MainActivity.this, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                        switch (code) {
                            case 0:// 登陆成功
                                // accountInfo is read only on code 0.
                                String uid = accountInfo.getUid();
                                loginSuccess(uid);
                                break;
                            case -102:
                                LogUtils.e("登陆失败");
                                loginFailure("登陆失败");
                                break;
                            case -18006:
                                LogUtils.e("登录操作正在进\u2f8f中");
                                break;
                            case -12:
                                LogUtils.e("取消登录\u2f8f中");
                                break;
                            default:
                                loginFailure("登陆失败");
                                LogUtils.e("登录失败");
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends code 507 with the reason to the page's userInfo function. The JSON is placed inside
     * single quotes in the javascript: URL.
     */
    private void loginFailure(String reason) {

        LoadingEventBean<String> eventBean = new LoadingEventBean<>();
        eventBean.setCode("507");
        eventBean.setData("resultMsg = " + reason);
        eventBean.setMsg("登陆失败");

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:userInfo('" + GsonUtils.toJson(eventBean) + "')");
            }
        });
    }

    /**
     * Builds the success payload. The account uid fills uid, xid and token, the channel key goes
     * in unid, and the other fields are fixed values.
     */
    private void loginSuccess(String uid) {
        LoginCallBean callBean = new LoginCallBean();
        callBean.setUid(uid);
        callBean.setCode("1");
        callBean.setQhage(20);
        callBean.setMsg("登陆成功");
        callBean.setGameuid("");
        callBean.setXid(uid);
        callBean.setShowxh(1);
        callBean.setToken(uid);
        callBean.setUnid(GolbalContants.CHANNEL_KEY);

        // Wrapped with code 200, while loginFailure uses 507; both go to the same userInfo
        // function.
        LoadingEvent<LoginCallBean> event = new LoadingEvent<>();
        event.setCode("200");
        event.setMsg("登陆成功");
        event.setData(callBean);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:userInfo('" + GsonUtils.toJson(event) + "')");
            }
        });
    }

    public void showAd() {
        playAd();
    }

    /**
     * Delivers an ad result to the page's showAdsOk function. The load is queued on the view and
     * then run on the UI thread.
     */
    public void showAdBack(ShowAdEvent event) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:showAdsOk('" + GsonUtils.toJson(event) + "')");
                    }
                });
            }
        });

    }

    /**
     * Back presses are consumed and routed to the SDK exit flow. The process is killed only when
     * the exit callback reports 10001; otherwise the app stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses the order JSON and starts the SDK payment on the UI thread. The result codes only
     * produce logs and toasts, and nothing is sent back to the page.
     */
    public void payOrder(final String json) {
        LogUtils.e(json);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Any exception while parsing or reading the order, such as malformed JSON or
                    // a null result, is caught below.
                    OrderBean orderBean = GsonUtils.fromJson(json, OrderBean.class);
                    //初始化支付参数
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setCpOrderId(orderBean.getCpOrderId());//订单号
                    miBuyInfo.setCpUserInfo(orderBean.getCpUserInfo());
                    miBuyInfo.setAmount(orderBean.getAmount());//支付金额
                    // Player details go into the extra-info bundle under fixed string keys.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("balance", orderBean.getBalance());//当前⽤户游戏币余额
                    mBundle.putString("vip", orderBean.getVip());//当前⽤户vip等级
                    mBundle.putString("lv", orderBean.getLevel());//当前⽤户游戏等级
                    mBundle.putString("partyName", orderBean.getPartyName());// ⽤户所属帮派
                    mBundle.putString("roleName", orderBean.getRoleName());//⽤户⻆⾊名
                    mBundle.putString("roleId", orderBean.getRoleId());
                    mBundle.putString("serverName", orderBean.getServerName());//⽤户所在服务器
                    //设置支付扩展参数
                    miBuyInfo.setExtraInfo(mBundle);
                    //调起支付
                    MiCommplatform.getInstance().miUniPay(MainActivity.this, miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            switch (code) {
                                case 0:
                                    LogUtils.e("购买成功");
                                    break;
                                case -18006:
                                    LogUtils.e("操作正在进\u2f8f中");
                                    break;
                                case -18004:
                                    LogUtils.e("取消购买");
                                    ToastUtils.showLong("取消购买");
                                    break;
                                case -18003:
                                    LogUtils.e("购买失败");
                                    ToastUtils.showLong("购买失败");
                                    break;
                                default:
                                    LogUtils.e("default=购买失败");
                                    ToastUtils.showLong("购买失败");
                                    break;
                            }
                        }

                    });
                } catch (Exception e) {
                    // The toast includes the exception message, so the parse or setup error is
                    // visible to the user.
                    ToastUtils.showLong("订单参数错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reports user agreement to the SDK on the UI thread; onCreate already calls the same method
     * once.
     */
    public void agreePrivacy() {
        LogUtils.e("agreePrivacy");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().onUserAgreed(MainActivity.this);
            }
        });
    }
}
