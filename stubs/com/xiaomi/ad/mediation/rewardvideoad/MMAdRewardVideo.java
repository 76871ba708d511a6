// Stand-in for Xiaomi's ad mediation SDK's rewarded video loader (the SDK can't be had here).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo extends AdStandIn
{
    public MMAdRewardVideo(Context context, String adId)
    {
        super("MMAdRewardVideo", adId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener)
    {
        answerLoad(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config)));
    }

    public interface RewardVideoAdListener
    {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
