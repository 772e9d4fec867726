/* Stand-in for the Xiaomi ad SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
