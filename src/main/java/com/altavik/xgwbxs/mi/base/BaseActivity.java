/*
 * Base activity for full-screen pages: on API 23 and up it drops the title bar and keeps the
 * screen on, and every resume hides the system bars through ImmersionBar.
 */
package com.altavik.xgwbxs.mi.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 基类Activity
 */

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏显示时调用
        if (Build.VERSION.SDK_INT >= 23) {
            // The title feature is requested before super.onCreate because window features must be
            // set before any content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //沉浸模式
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
