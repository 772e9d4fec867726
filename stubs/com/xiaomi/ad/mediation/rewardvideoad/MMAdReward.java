/* Stand-in for the Xiaomi ad SDK (not served by any registry here): only what this app calls. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
