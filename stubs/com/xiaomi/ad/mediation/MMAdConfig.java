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

    // the activity that handles the ad's callbacks, and the banner's or template's container
    private Activity activity;
    private ViewGroup container;

    public void setInsertActivity(Activity activity) { this.activity = activity; }

    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }

    public void setBannerActivity(Activity activity) { this.activity = activity; }

    public void setBannerContainer(ViewGroup container) { this.container = container; }

    public void setTemplateContainer(ViewGroup container) { this.container = container; }

    public ViewGroup getContainer() { return container; }
}
