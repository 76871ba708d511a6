// Stand-in for Xiaomi's ad mediation SDK's banner ad (the SDK can't be had here): shows an
// orange placeholder of the config's view size in the config's banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd
{
    private static final String TAG = "MMBannerAd";
    private final MMAdConfig config;
    private View placeholder;

    MMBannerAd(MMAdConfig config)
    {
        this.config = config;
    }

    public void show(AdBannerActionListener listener)
    {
        Log.d(TAG, "show " + config.viewWidth + "x" + config.viewHeight);
        placeholder = AdStandIn.showPlaceholder(config.getContainer(), config.viewWidth, config.viewHeight,
                Color.rgb(255, 179, 0), () -> {
                    Log.d(TAG, "tapped: dismissed");
                    listener.onAdDismissed();
                });
        AdStandIn.post(listener::onAdShow);
    }

    public void destroy()
    {
        Log.d(TAG, "destroy");
        config.getContainer().removeView(placeholder);
    }

    public interface AdBannerActionListener
    {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
