/*
 * Sets up the process-wide SDKs once when the app starts. It builds the MiAppInfo from the
 * configured id and key, passes it to MiCommplatform.Init, pre-initializes UMConfigure, then
 * starts MiMoNewSdk with debug and staging off. The static appInfo and miSplashEnd fields are the
 * state other code can read.
 */
package com.altavik.xgwbxs.mi.base;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.altavik.xgwbxs.mi.R;
import com.altavik.xgwbxs.mi.global.GolbalContants;

import java.util.List;

public class APP extends Application {

    /**
     * Filled in onCreate before it is handed to MiCommplatform.Init, so it stays null until the
     * application has been created.
     */
    public static MiAppInfo appInfo;
    /**
     * Starts false and is set to true only by the onMiSplashEnd callback; nothing here resets it.
     */
    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        appInfo = new MiAppInfo();
        appInfo.setAppId(GolbalContants.APP_ID);
        appInfo.setAppKey(GolbalContants.APP_KEY);
        // Logging is turned off before any SDK callback can run, so the finishInitProcess message
        // below is not printed.
        LogUtils.getConfig().setLogSwitch(false);

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> allowLoginMethods, int onlineConfigError) {
                LogUtils.e("finishInitProcess");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });


        //友盟初始化
        UMConfigure.preInit(this, GolbalContants.UM_APPKEY, GolbalContants.CHANNEL_KEY);


        //初始化平台合作广告
        MiMoNewSdk.init(this, GolbalContants.APP_ID,
                StringUtils.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int code) {

                    }
                });
    }


}
