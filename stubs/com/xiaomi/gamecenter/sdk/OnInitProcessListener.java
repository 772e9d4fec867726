/* Stand-in for the Xiaomi game SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> allowLoginMethods, int onlineConfigError);

    void onMiSplashEnd();
}
