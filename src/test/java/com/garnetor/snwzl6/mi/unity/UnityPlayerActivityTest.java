package com.garnetor.snwzl6.mi.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
    @After
    public void restoreLoginAnswer()
    {
        MiCommplatform.getInstance().setLoginAnswer(-102, null);
    }

    @Test
    public void startShowsTheFocusedGameAndStartsUmengThreeSecondsLater()
    {
        UnityPlayerActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0);

        idleMillis(2_900);
        assertFalse(logged("UMConfigure", "init"));
        idleMillis(100);
        assertTrue(logged("UMConfigure", "init key=YOUR_UMENG_APP_KEY channel=XIAOMI"));
    }

    @Test
    public void failedLoginGoesOnToPermissionsAndTheAdSchedule()
    {
        UnityPlayerActivity activity = start();

        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        idleMillis(2_000);
        assertTrue(logged("UnityPlayer", "UnitySendMessage ADEMPTY.SetAdTagToTrue()"));
        assertNull(banner(activity));

        idleMillis(10_000);
        FrameLayout banner = banner(activity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void cancelledLoginSchedulesNothing()
    {
        MiCommplatform.getInstance().setLoginAnswer(-12, null);
        UnityPlayerActivity activity = start();

        idleMillis(200_000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(logged("UnityPlayer", "SetAdTagToTrue"));
        assertNull(banner(activity));
    }

    private static UnityPlayerActivity start()
    {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void idleMillis(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String tag, String text)
    {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    // the banner container: the content's ad container that wraps its ad
    private static FrameLayout banner(UnityPlayerActivity activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 1; i < content.getChildCount(); i++)
        {
            if (content.getChildAt(i).getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                return (FrameLayout) content.getChildAt(i);
            }
        }
        return null;
    }
}
