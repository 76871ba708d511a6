// Stand-in for Xiaomi's ad mediation SDK's rewarded video (the SDK can't be had here): played to
// the end at once, it grants the config's reward; on a finishing or destroyed activity it fails.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd
{
    private static final String TAG = "MMRewardVideoAd";
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(MMAdConfig config)
    {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener)
    {
        this.listener = listener;
    }

    public void showAd(Activity activity)
    {
        if (activity.isFinishing() || activity.isDestroyed())
        {
            Log.d(TAG, "showAd: the activity is gone");
            AdStandIn.post(() -> listener.onAdError(this, new MMAdError(-1, "activity is finishing or destroyed")));
            return;
        }
        Log.d(TAG, "showAd: plays, rewards " + config.rewardCount + " " + config.rewardName);
        AdStandIn.post(() -> {
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        });
    }

    public void destroy()
    {
        Log.d(TAG, "destroy");
    }

    public interface RewardVideoAdInteractionListener
    {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
