// Stand-in for Xiaomi's ad mediation SDK's interstitial loader (the SDK can't be had here).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial extends AdStandIn
{
    public MMAdFullScreenInterstitial(Context context, String adId)
    {
        super("MMAdFullScreenInterstitial", adId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener)
    {
        answerLoad(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(config)));
    }

    public interface FullScreenInterstitialAdListener
    {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
