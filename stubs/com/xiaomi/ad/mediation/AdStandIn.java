// Part of the stand-in for Xiaomi's ad mediation SDK (the SDK can't be had here): the loaders'
// common base. Answers reach the activity posted on the main looper, as the SDK's would; a
// shown ad is a solid placeholder with a word on it, and tapping it closes it.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AdStandIn
{
    private final String tag;
    private final String adId;

    protected AdStandIn(String tag, String adId)
    {
        this.tag = tag;
        this.adId = adId;
    }

    public void onCreate()
    {
        Log.d(tag, "onCreate " + adId);
    }

    /** Logs the load and posts the loaded ad back. */
    protected void answerLoad(Runnable answer)
    {
        Log.d(tag, "load " + adId);
        post(answer);
    }

    public static void post(Runnable answer)
    {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Adds a placeholder ad to the container; a tap removes it and runs onClosed. */
    public static View showPlaceholder(ViewGroup container, int width, int height, int colour, Runnable onClosed)
    {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("广告");
        placeholder.setTextSize(24);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(colour);
        placeholder.setOnClickListener(view -> {
            container.removeView(view);
            onClosed.run();
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(width, height));
        return placeholder;
    }
}
