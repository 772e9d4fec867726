/* Stand-in for the Xiaomi ad SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    /** When set, every load fails with it, as with no network or no ad to fill. */
    public static MMAdError loadError;

    public MMAdRewardVideo(Context context, String positionId) {
    }

    public void onCreate() {
    }

    /** Answers later on the main thread, as an ad server's answer would come. */
    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadError != null) {
                    listener.onRewardVideoAdLoadError(loadError);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
