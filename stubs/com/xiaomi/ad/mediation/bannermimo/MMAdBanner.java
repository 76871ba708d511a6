// Stand-in for Xiaomi's ad mediation SDK's banner loader (the SDK can't be had here).
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends AdStandIn
{
    private static boolean answerEmpty;

    /** Only a test's own call: the next load is answered with an empty list, as when no ad is on offer. */
    public static void answerNextLoadEmpty()
    {
        answerEmpty = true;
    }

    public MMAdBanner(Context context, String adId)
    {
        super("MMAdBanner", adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener)
    {
        boolean empty = answerEmpty;
        answerEmpty = false;
        answerLoad(() -> listener.onBannerAdLoaded(empty ? Collections.emptyList()
                : Collections.singletonList(new MMBannerAd(config))));
    }

    public interface BannerAdListener
    {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
