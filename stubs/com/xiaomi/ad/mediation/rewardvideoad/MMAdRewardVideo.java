/*
 * Stand-in for the Xiaomi ad mediation SDK's reward video (see MMAdWorker).
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdWorker;

public class MMAdRewardVideo extends MMAdWorker {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Answers at once, fetching nothing; the real SDK downloads an ad first.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = positionError();
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }
}
