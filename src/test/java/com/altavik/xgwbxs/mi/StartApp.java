/*
 * Finds the launcher activity from the manifest's launch intent rather than naming MainActivity.
 * It then invokes each requested bridge method by reflection and prints only what changed: a new
 * last-loaded URL and any toasts not yet printed.
 */
package com.altavik.xgwbxs.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.altavik.xgwbxs.mi.js_interface.MyJsInterface;
import com.altavik.xgwbxs.mi.view.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Starts the app in Robolectric as Android starts it, then plays the game page's part: calls the bridge
 * methods named in -Dcalls ("name arg;name;..."), printing each javascript: reply and toast.
 * Run it with: mvn -B test -Dtest=StartApp -Dcalls="sdkLogin;showAd 1"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and then getComponent() throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowWebView page = shadowOf((android.webkit.WebView) ((MyWebView) activity.findViewById(R.id.webView)).getView());
        System.out.println("page: " + page.getLastLoadedUrl());
        MyJsInterface bridge = (MyJsInterface) page.getJavascriptInterface("android");
        String last = page.getLastLoadedUrl();
        int toasts = 0;
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) continue;
            // Splits at the first space only, so "payOrder {\"cpOrderId\": \"o1\"}" keeps the
            // whole JSON, spaces included, as one argument.
            String[] nameArg = call.trim().split(" ", 2);
            System.out.println("> " + call.trim());
            // A bare name looks up the no-argument method, and a name with an argument looks up a
            // single String parameter. A name matching neither throws NoSuchMethodException.
            if (nameArg.length == 1) {
                MyJsInterface.class.getMethod(nameArg[0]).invoke(bridge);
            } else {
                MyJsInterface.class.getMethod(nameArg[0], String.class).invoke(bridge, nameArg[1]);
            }
            // Runs work queued on the main looper by the call before looking for its reply or
            // toasts.
            shadowOf(Looper.getMainLooper()).idle();
            // A call that sends nothing, or repeats the previous reply exactly, prints no "<"
            // line.
            if (!page.getLastLoadedUrl().equals(last)) {
                last = page.getLastLoadedUrl();
                System.out.println("< " + last);
            }
            List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
            // toasts counts the toasts already printed across all calls, so each toast is printed
            // once.
            for (; toasts < shown.size(); toasts++) {
                System.out.println("toast: " + ((TextView) shown.get(toasts).getView().findViewById(android.R.id.message)).getText());
            }
        }
    }
}
