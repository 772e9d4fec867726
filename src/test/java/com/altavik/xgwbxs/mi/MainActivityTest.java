/*
 * Robolectric tests that drive MainActivity the way its page would. Each test builds the activity
 * with setup(), takes the MyJsInterface registered on the game WebView and calls a bridge method.
 * It then reads the reply as the last javascript: URL loaded into the page, or as the newest
 * toast. The shared MiCommplatform singleton and the static MMAdRewardVideo.loadError carry state
 * from one test to the next, so start() resets them before building the activity. RxJava's
 * computation scheduler is swapped for a TestScheduler, so timed work runs only when a test
 * advances it.
 */
package com.altavik.xgwbxs.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import com.altavik.xgwbxs.mi.base.APP;
import com.altavik.xgwbxs.mi.global.GolbalContants;
import com.altavik.xgwbxs.mi.js_interface.MyJsInterface;
import com.altavik.xgwbxs.mi.view.MyWebView;
import com.blankj.utilcode.util.TimeUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same singleton the activity uses. Tests set account, payCode and userAgreed on it, and read
     * back appInfo and lastOrder.
     */
    private final MiCommplatform mi = MiCommplatform.getInstance();
    /**
     * Virtual clock: computation-scheduler timers fire only on advanceTimeBy, never with real
     * time.
     */
    private final TestScheduler timer = new TestScheduler();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MyWebView webView;
    /**
     * Shadow of the platform WebView inside MyWebView. It records loaded URLs, extra headers and
     * lifecycle calls.
     */
    private ShadowWebView page;
    private MyJsInterface bridge;

    @Before
    public void start() {
        // Must come before the activity is built, so any timer it starts during setup runs on the
        // virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        // The singleton outlives a test, so these values are put back to their defaults: no
        // account (sign-in fails), the payCode the singleton starts with, and privacy not yet
        // agreed.
        mi.account = null;
        mi.payCode = -18003;
        mi.userAgreed = false;
        MMAdRewardVideo.loadError = null;
        // setup() runs create, start, resume and visible. By the time a test body runs, the page
        // load has already been requested.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        // MyWebView is cast through getView() to a platform android.webkit.WebView, because only
        // that class has a Robolectric shadow.
        page = shadowOf((android.webkit.WebView) webView.getView());
        bridge = (MyJsInterface) page.getJavascriptInterface("android");
    }

    @After
    public void reset() {
        // Puts back RxJava's schedulers and the splash flag, so the next test sees app start
        // afresh.
        RxJavaPlugins.reset();
        APP.miSplashEnd = false;
    }

    /**
     * Drains the main looper first, so replies queued there have reached the page. If nothing was
     * sent, the result is still GAME_URL, which adNotLoadedToastsAndReloadsOtherNumbersDoNothing
     * relies on.
     */
    private String reply() {
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastLoadedUrl();
    }

    /**
     * Drains the main looper, then reads the newest toast's text. If no toast was ever shown,
     * getLatestToast() is null and this throws a NullPointerException.
     */
    private String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void appStartInitialisesTheSdks() {
        // Init stores the MiAppInfo it is given, and its onMiSplashEnd callback is expected to
        // have set APP.miSplashEnd.
        assertSame(APP.appInfo, mi.appInfo);
        assertTrue(APP.miSplashEnd);
    }

    @Test
    public void mainScreenIsFullScreenWithLoadingLayerAndAdPreloaded() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A nonzero masked value means FLAG_KEEP_SCREEN_ON is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlView).getVisibility());
        assertFalse(activity.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        // start() cleared this, so true means startup called onUserAgreed.
        assertTrue(mi.userAgreed);
        assertNotNull(activity.mmRewardVideoAd);
    }

    @Test
    public void gamePageLoadsAndHidesLoadingLayerAfterTwoSeconds() {
        assertEquals(GolbalContants.GAME_URL, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBlockNetworkImage());
        android.webkit.WebView shown = (android.webkit.WebView) webView.getView();
        // took is the real time spent in the two callbacks. The two advances add up to exactly
        // 2000 ms, split at 1999 - took. For example, with took = 3 the layer must still show
        // after 1996 ms and be gone after 2000 ms.
        long begun = TimeUtils.getNowMills();
        page.getWebViewClient().onPageStarted(shown, GolbalContants.GAME_URL, null);
        page.getWebViewClient().onPageFinished(shown, GolbalContants.GAME_URL);
        long took = TimeUtils.getNowMills() - begun;
        // Finishing the page turns network images back on.
        assertFalse(webView.getSettings().getBlockNetworkImage());
        timer.advanceTimeBy(1999 - took, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlView).getVisibility());
        timer.advanceTimeBy(1 + took, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.rlView).getVisibility());
        // Pause and destroy must reach the web view through MyWebView's lifecycle observer
        // methods.
        controller.pause();
        assertTrue(page.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(page.wasDestroyCalled());
    }

    @Test
    public void signInSendsAccountToPage() {
        // With an account set, miLogin reports code 0 and passes the account back.
        mi.account = new MiAccountInfo("u1");
        bridge.sdkLogin();
        assertEquals("javascript:userInfo('{\"code\":\"200\",\"msg\":\"登陆成功\",\"data\":{\"uid\":\"u1\",\"code\":\"1\","
                + "\"qhage\":20,\"msg\":\"登陆成功\",\"gameuid\":\"\",\"xid\":\"u1\",\"showxh\":1,\"token\":\"u1\","
                + "\"unid\":\"xiaomiapp\"}}')", reply());
    }

    @Test
    public void signInFailureSends507() {
        // account is null from start(), so miLogin reports -102 and the page is sent code 507.
        bridge.sdkLogin();
        assertTrue(reply().startsWith("javascript:userInfo('{\"code\":\"507\""));
    }

    @Test
    public void rewardAdSendsRewardEachTime() {
        // Shows the ad loaded at startup. An MMRewardVideoAd errors if shown twice, so the second
        // 200 proves a fresh ad was loaded after the first show.
        bridge.showAd("1");
        assertEquals("javascript:showAdsOk('{\"code\":\"200\",\"msg\":\"奖励达成\"}')", reply());
        bridge.showAd("1");
        assertEquals("javascript:showAdsOk('{\"code\":\"200\",\"msg\":\"奖励达成\"}')", reply());
    }

    @Test
    public void adErrorSends506AndLoadsNewAd() {
        MMRewardVideoAd played = activity.mmRewardVideoAd;
        bridge.showAd("1");
        // Draining here lets the replacement ad's queued load finish now. Otherwise it would land
        // after the next line and overwrite the restored, already played ad.
        reply();
        activity.mmRewardVideoAd = played;
        // The played ad answers with an "already shown" error, which the page receives as 506. The
        // third call succeeding shows the error path loaded a new ad.
        bridge.showAd("1");
        assertTrue(reply().startsWith("javascript:showAdsOk('{\"code\":\"506\""));
        bridge.showAd("1");
        assertTrue(reply().contains("\"code\":\"200\""));
    }

    @Test
    public void adNotLoadedToastsAndReloadsOtherNumbersDoNothing() {
        // An argument of "2" sends no reply, so the last loaded URL stays GAME_URL.
        bridge.showAd("2");
        assertEquals(GolbalContants.GAME_URL, reply());
        // With no ad ready, showAd toasts and starts a new load instead of replying. toast()
        // drains the looper, so that load has set mmRewardVideoAd by the assert below.
        activity.mmRewardVideoAd = null;
        bridge.showAd("1");
        assertEquals("广告请求失败,请稍后重试", toast());
        assertNotNull(activity.mmRewardVideoAd);
        assertEquals(GolbalContants.GAME_URL, reply());
    }

    @Test
    public void adLoadFailureToastsAndStopsRetrying() {
        MMAdRewardVideo.loadError = new MMAdError("no fill");
        activity.mmRewardVideoAd = null;
        bridge.showAd("1");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most ten tasks. If each failed load queued another load, the looper would never
        // go idle and the next assert would fail.
        for (int i = 0; i < 10 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        assertEquals("广告加载失败:no fill", toast());
    }

    @Test
    public void paymentPassesPageOrderToSdk() {
        bridge.payOrder("{\"cpOrderId\":\"o1\",\"cpUserInfo\":\"ui\",\"amount\":600,\"level\":\"9\",\"roleId\":\"r1\"}");
        // payCode still holds its start() value, which the activity answers with this toast.
        assertEquals("购买失败", toast());
        assertEquals("o1", mi.lastOrder.cpOrderId);
        assertEquals("ui", mi.lastOrder.cpUserInfo);
        assertEquals(600, mi.lastOrder.amount);
        assertEquals("9", mi.lastOrder.extraInfo.getString("lv"));
        assertEquals("r1", mi.lastOrder.extraInfo.getString("roleId"));
    }

    @Test
    public void paymentCancelledAndBadOrderToast() {
        // This code makes the activity toast 取消购买.
        mi.payCode = -18004;
        bridge.payOrder("{\"cpOrderId\":\"o1\"}");
        assertEquals("取消购买", toast());
        // Text that is not JSON toasts a message beginning with 订单参数错误：.
        bridge.payOrder("not json");
        assertTrue(toast().startsWith("订单参数错误："));
    }

    @Test
    public void agreePrivacyReachesSdk() {
        // Cleared again because startup already set it.
        mi.userAgreed = false;
        bridge.agreePrivacy();
        assertTrue(mi.userAgreed);
    }

    @Test
    public void backKeyExitsThroughSdk() {
        // Back is consumed and goes through miAppExit, whose callback answers 10001. After that,
        // the activity is expected to have killed its own process.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void linksOpenPayAppsOrLoadWithReferer() {
        String alipay = "alipays://platformapi/startapp?appId=1";
        // Returning true means the WebView does not load the pay-app scheme. Instead the URL is
        // started as the data of an activity intent.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, alipay));
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getDataString());
        String weixin = "weixin://wap/pay?prepayid=1";
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, weixin);
        assertEquals(weixin, shadowOf(activity).getNextStartedActivity().getDataString());
        // Any other link loads in the same page with a fixed Referer header added.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://game.example/b");
        assertEquals("https://game.example/b", page.getLastLoadedUrl());
        assertEquals("http://m.qunhei.com", page.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void alipayMissingOffersInstallAndQqLinkHasNoReferer() {
        // checkActivities(true) makes startActivity fail when no activity matches, as when the pay
        // app is absent. The activity then shows a dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Links to this host load without the Referer header.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://qq.com/a");
        assertEquals("https://qq.com/a", page.getLastLoadedUrl());
        assertFalse(page.getLastAdditionalHttpHeaders().containsKey("Referer"));
    }
}
