// Stand-in for Unity's player view (the Unity engine can't be had here): a plain surface that
// logs the lifecycle calls and the messages that the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context)
    {
        super(context);
        setBackgroundColor(Color.rgb(30, 60, 90));
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.d(TAG, "game surface created");
    }

    /**
     * Only logs in this stub; Unity calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg)
    {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }

    public boolean injectEvent(InputEvent event)
    {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }

    public void pause() { Log.d(TAG, "pause"); }

    public void resume() { Log.d(TAG, "resume"); }

    public void quit() { Log.d(TAG, "quit"); }

    public void lowMemory() { Log.d(TAG, "lowMemory"); }

    public void configurationChanged(Configuration newConfig) { Log.d(TAG, "configurationChanged " + newConfig); }

    public void windowFocusChanged(boolean hasFocus) { Log.d(TAG, "windowFocusChanged " + hasFocus); }
}
