/* Stand-in for the Xiaomi ad SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
