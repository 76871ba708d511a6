// Stand-in for Xiaomi's ad mediation SDK's native (template) ad loader (the SDK can't be had here).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends AdStandIn
{
    public MMAdTemplate(Context context, String adId)
    {
        super("MMAdTemplate", adId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener)
    {
        answerLoad(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))));
    }

    public interface TemplateAdListener
    {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
