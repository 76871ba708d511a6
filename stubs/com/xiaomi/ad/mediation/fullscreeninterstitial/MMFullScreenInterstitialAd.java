// Stand-in for Xiaomi's ad mediation SDK's interstitial ad (the SDK can't be had here): showing
// it reports the ad shown, then closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMFullScreenInterstitialAd
{
    private static final String TAG = "MMFullScreenInterstitialAd";
    private final MMAdConfig config;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(MMAdConfig config)
    {
        this.config = config;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener)
    {
        this.listener = listener;
    }

    public void showAd(Activity activity)
    {
        Log.d(TAG, "showAd " + config.viewWidth + "x" + config.viewHeight);
        AdStandIn.post(() -> {
            listener.onAdShown(this);
            listener.onAdClosed(this);
        });
    }

    public void onDestroy()
    {
        Log.d(TAG, "onDestroy");
    }

    public interface FullScreenInterstitialAdInteractionListener
    {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
