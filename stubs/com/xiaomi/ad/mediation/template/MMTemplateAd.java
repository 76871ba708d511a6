// Stand-in for Xiaomi's ad mediation SDK's native (template) ad (the SDK can't be had here):
// shows a blue placeholder that fills the config's template container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * showAd posts one task that reports loaded, adds the placeholder, then reports shown; tapping the
 * placeholder reports dismissal, and destroy removes that placeholder from the container.
 */
public class MMTemplateAd
{
    private static final String TAG = "MMTemplateAd";
    private final MMAdConfig config;
    private View placeholder;

    MMTemplateAd(MMAdConfig config)
    {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener)
    {
        Log.d(TAG, "showAd");
        AdStandIn.post(() -> {
            listener.onAdLoaded();
            placeholder = AdStandIn.showPlaceholder(config.getContainer(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Color.rgb(79, 195, 247), () -> {
                        Log.d(TAG, "tapped: dismissed");
                        listener.onAdDismissed();
                    });
            listener.onAdShow();
        });
    }

    public void destroy()
    {
        Log.d(TAG, "destroy");
        config.getContainer().removeView(placeholder);
    }

    public interface TemplateAdInteractionListener
    {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
