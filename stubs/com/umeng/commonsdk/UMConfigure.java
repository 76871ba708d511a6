// Stand-in for Umeng's analytics configuration (the Umeng SDK isn't served): logs the settings.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure
{
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret)
    {
        Log.d(TAG, "init key=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean enable)
    {
        Log.d(TAG, "setProcessEvent " + enable);
    }
}
