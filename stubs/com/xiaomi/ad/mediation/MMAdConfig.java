// Stand-in for Xiaomi's ad mediation SDK's request settings (the SDK can't be had here).
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig
{
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    // the banner's or template's container
    private ViewGroup container;

    // The stand-ins answer on the main looper, so they need no activity for the callbacks.
    public void setInsertActivity(Activity activity) { }

    public void setRewardVideoActivity(Activity activity) { }

    public void setBannerActivity(Activity activity) { }

    public void setBannerContainer(ViewGroup container) { this.container = container; }

    public void setTemplateContainer(ViewGroup container) { this.container = container; }

    public ViewGroup getContainer() { return container; }
}
