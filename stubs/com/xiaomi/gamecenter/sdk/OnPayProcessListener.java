/* Stand-in for the Xiaomi game SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
