/*
 * Game page view. On construction it enables JavaScript, holds back network images, exposes a
 * MyJsInterface to page scripts and starts loading GAME_URL. As a lifecycle observer it passes
 * resume, pause and destroy on to the web view once an owner registers it.
 */
package com.altavik.xgwbxs.mi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.altavik.xgwbxs.mi.global.GolbalContants;
import com.altavik.xgwbxs.mi.js_interface.MyJsInterface;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面: loads the game with the JS bridge and follows the activity's lifecycle.
 */
public class MyWebView extends WebView implements LifecycleObserver {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // images load once the page has finished (MainActivity's onPageFinished)
        settings.setBlockNetworkImage(true);
        // The name "android" is also how MainActivityTest and StartApp fetch this same bridge
        // object back from the page.
        addJavascriptInterface(new MyJsInterface(context), "android");
        loadUrl(GolbalContants.GAME_URL);
    }

    /**
     * These overrides only call super. The annotations are what make a registered LifecycleOwner
     * call them, which MainActivityTest checks through wasOnPauseCalled and wasDestroyCalled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        super.destroy();
    }
}
