/*
 * Checks UnityPlayerActivity under Robolectric by starting a fresh activity in each test and
 * advancing the main looper's simulated clock in exact steps with idleMillis. Each test then reads
 * either the log lines that the game engine, analytics and ad classes write under their own tags,
 * or the views added to the activity's content frame. Timing is pinned by a pair of steps, one
 * just before and one at the expected moment, so a task that fires early or late fails one of the
 * two checks.
 */
package com.garnetor.snwzl6.mi.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnetor.snwzl6.mi.privacyview.PrivacyPolicyActivity;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
    // the clock starts a minute past the time 0 that the ads' intervals start from, so that the
    // first ads are not held back
    @Before
    public void startTheClockOnAMinute()
    {
        SystemClock.setCurrentTimeMillis(60_000);
    }

    @After
    public void restoreLoginAnswer()
    {
        // The login answer lives on the MiCommplatform singleton, so a test that changes it, like
        // the cancelled-login one, would otherwise carry it into the next test. -102 is the answer
        // the remaining tests run with.
        MiCommplatform.getInstance().setLoginAnswer(-102, null);
    }

    @Test
    public void startShowsTheFocusedGameAndStartsUmengThreeSecondsLater()
    {
        UnityPlayerActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game view must be child 0 of the content frame, because the ad-container helpers
        // below start their search at index 1.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        // Masks the window flags with the hardware-acceleration bit; a non-zero result means the
        // flag is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0);

        // Idling 2 900 ms and then 100 more pins the Umeng init to exactly 3 s after start: an
        // earlier init fails this check, a later one fails the next.
        idleMillis(2_900);
        assertFalse(logged("UMConfigure", "init"));
        idleMillis(100);
        // The appKey and channel are matched literally, as UMConfigure logs them after key= and
        // channel=.
        assertTrue(logged("UMConfigure", "init key=YOUR_UMENG_APP_KEY channel=XIAOMI"));
    }

    @Test
    public void failedLoginGoesOnToPermissionsAndTheAdSchedule()
    {
        UnityPlayerActivity activity = start();

        // With the default login answer, start is expected to have asked for READ_PHONE_STATE.
        // getLastRequestedPermission only sees the most recent request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        idleMillis(2_000);
        // By 2 s the ADEMPTY object has been told ads may run, yet no banner exists. Between 2 s
        // and 12 s one must appear at the bottom centre holding exactly one ad view.
        assertTrue(logged("UnityPlayer", "UnitySendMessage ADEMPTY.SetAdTagToTrue()"));
        assertNull(banner(activity));

        idleMillis(10_000);
        FrameLayout banner = banner(activity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banner));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void cancelledLoginSchedulesNothing()
    {
        // -12 replaces the default answer for this test only; @After restores it.
        MiCommplatform.getInstance().setLoginAnswer(-12, null);
        UnityPlayerActivity activity = start();

        // 200 s covers every delay the other tests rely on, including the 182 s banner move, and
        // still nothing may be requested or shown.
        idleMillis(200_000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(logged("UnityPlayer", "SetAdTagToTrue"));
        assertNull(banner(activity));
    }

    @Test
    public void bannerClosedByATapComesBackAMinuteLaterAndMovesToTheTopAt180Seconds()
    {
        UnityPlayerActivity activity = start();
        idleMillis(70_000);

        activity.ADShowBanner();
        // Idling zero ms runs tasks already due, such as the load's posted answer, without moving
        // the clock.
        idleMillis(0);
        FrameLayout banner = banner(activity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banner));
        // Tapping removes the ad, and the whole container is expected to go, not just be emptied,
        // since adContainer would still find an empty one.
        banner.getChildAt(0).performClick();
        assertNull(banner(activity));
        // 59 s and then 1 s pins the comeback to exactly 60 s after the tap.
        idleMillis(59_000);
        assertNull(banner(activity));
        idleMillis(1_000);
        assertEquals(1, banner(activity).getChildCount());

        // 70 + 59 + 1 + 52 puts the clock 182 s after start, when the banner is expected at the
        // top centre.
        idleMillis(52_000);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(banner(activity)));
        // DestroyBannerAd is checked without idling, so the removal must happen synchronously.
        activity.DestroyBannerAd();
        assertNull(banner(activity));
    }

    @Test
    public void disabledBannerStaysDownUntilEnabled()
    {
        UnityPlayerActivity activity = start();
        idleMillis(15_000);
        assertNotNull(banner(activity));

        // Disabling takes the banner down at once. A later ADShowBanner, even after its answer has
        // run, must show nothing until EnableShowBanner.
        activity.DisableShowBanner();
        assertNull(banner(activity));
        activity.ADShowBanner();
        idleMillis(0);
        assertNull(banner(activity));

        activity.EnableShowBanner();
        idleMillis(0);
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void bannerAskedForAgainBeforeTheLoadAnswersShowsOnce()
    {
        UnityPlayerActivity activity = start();
        idleMillis(15_000);

        // Both calls come before any idling, so two loads may be pending; the single child proves
        // only one ad reaches the container.
        activity.EnableShowBanner();
        activity.ADShowBanner();
        idleMillis(0);
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void bannerRefreshThatFindsNoAdShowsNoneAndTheNextRefreshStillComes()
    {
        UnityPlayerActivity activity = start();
        // past the banner's move to the top at 182 s, which shows a banner whatever came before
        idleMillis(190_000);
        banner(activity).getChildAt(0).performClick();

        // Only the next MMAdBanner load answers with an empty list, because the flag clears itself
        // and later loads find an ad again.
        MMAdBanner.answerNextLoadEmpty();
        // The tap at 190 s schedules the comeback at 250 s, which gets the empty answer and shows
        // nothing.
        idleMillis(60_000);
        assertNull(banner(activity));

        // The interstitial at 250 s, 248 s after the start's one, is expected to queue another
        // banner reload a minute later that does find an ad.
        activity.ADShowChaPing();
        idleMillis(60_000);
        assertNotNull(banner(activity));
    }

    @Test
    public void interstitialTakesTheBannerDownAndBringsItBackAMinuteLater()
    {
        UnityPlayerActivity activity = start();
        // past the banner reload at 62 s that the start's interstitial queued
        idleMillis(107_000);
        assertNotNull(banner(activity));

        // 107 s is 105 s after the start's interstitial at 2 s, so this one shows; the count of 2
        // includes the start's.
        activity.ADShowChaPing();
        idleMillis(0);
        assertEquals(2, count("MMFullScreenInterstitialAd", "showAd"));
        assertNull(banner(activity));
        // 59 s and then 1 s pins the banner's return to exactly 60 s after the interstitial.
        idleMillis(59_000);
        assertNull(banner(activity));
        idleMillis(1_000);
        assertNotNull(banner(activity));
    }

    @Test
    public void adsInsideTheirIntervalAreHeldBack()
    {
        UnityPlayerActivity activity = start();
        // The native ad shown at 20 s is tapped away, so the preload 10 s after dismissal is ready
        // by 30 s.
        idleMillis(20_000);
        activity.ADShowNative();
        idleMillis(0);
        nativeAd(activity).getChildAt(0).performClick();
        idleMillis(20_000);

        // 38 s after the start's interstitial, 20 s after the native ad, with the next one preloaded
        activity.ADShowChaPing();
        activity.ADShowNative();
        idleMillis(0);
        // The counts stay at the start's single interstitial load and the first native show, so
        // neither request went out even though a native ad was ready.
        assertEquals(1, count("MMAdFullScreenInterstitial", "load"));
        assertEquals(1, count("MMTemplateAd", "showAd"));
    }

    @Test
    public void adsMinutesAfterTheLastAtTheSameSecondStillShow()
    {
        UnityPlayerActivity activity = start();
        // two minutes after the start's interstitial; no native ad has shown yet
        idleMillis(122_000);

        // The test expects a gap of exactly two whole minutes to count as outside the interval,
        // even though the second within the minute matches the last show.
        activity.ADShowChaPing();
        activity.ADShowNative();
        idleMillis(0);
        // The count of 2 includes the start's interstitial and this one.
        assertEquals(2, count("MMFullScreenInterstitialAd", "showAd"));
        assertNotNull(nativeAd(activity));
    }

    @Test
    public void nativeAdShowsThePreloadedAdCentredAndItsDismissalPreloadsTheNext()
    {
        UnityPlayerActivity activity = start();
        idleMillis(45_000);

        activity.ADShowNative();
        idleMillis(0);
        FrameLayout nativeAd = nativeAd(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        // The native container is 1280 x 1080 px, centred, with 100 px of top padding; the width
        // 1280 is what nativeAd() searches by.
        assertEquals(Arrays.asList(1280, 1080, Gravity.CENTER), Arrays.asList(params.width, params.height, params.gravity));
        assertEquals(100, nativeAd.getPaddingTop());
        assertEquals(1, nativeAd.getChildCount());
        // Showing uses the ad preloaded at start, so only one template load has happened.
        assertEquals(1, count("MMAdTemplate", "load"));

        nativeAd.getChildAt(0).performClick();
        // 9 999 ms and then 1 pins the next preload to exactly 10 s after the tap.
        idleMillis(9_999);
        assertEquals(1, count("MMAdTemplate", "load"));
        idleMillis(1);
        assertEquals(2, count("MMAdTemplate", "load"));
    }

    @Test
    public void nativeAdAskedForAgainWhileStillOnScreenIsReplacedByANewOne()
    {
        UnityPlayerActivity activity = start();
        idleMillis(15_000);
        activity.ADShowNative();
        // The native ad is still on screen 41 s after it was shown. The second request loads
        // afresh, and the single child shows that the old ad was replaced, not stacked.
        idleMillis(41_000);

        activity.ADShowNative();
        idleMillis(0);
        assertEquals(2, count("MMAdTemplate", "load"));
        assertEquals(1, nativeAd(activity).getChildCount());
    }

    @Test
    public void rewardedVideoRewardsUnityAndToastsTwoSecondsLater()
    {
        UnityPlayerActivity activity = start();

        activity.ADShowReward("gold");
        // The reward echoes the argument back to ADEMPTY within 1.999 s, but the success toast
        // must wait until exactly 2 s.
        idleMillis(1_999);
        assertTrue(logged("UnityPlayer", "UnitySendMessage ADEMPTY.ReceiveRewardFromAndroid(gold)"));
        assertNull(ShadowToast.getTextOfLatestToast());
        idleMillis(1);
        assertEquals("恭喜您,成功获取奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedVideoOnAFinishingActivitySendsFailAndTheFailureToast()
    {
        UnityPlayerActivity activity = start();

        activity.ADShowReward("gold");
        // finish() runs before idling, so when the posted load answer shows the video the activity
        // is already finishing, and the rewarded video reports an error instead.
        activity.finish();
        idleMillis(500);
        assertTrue(logged("UnityPlayer", "UnitySendMessage ADEMPTY.ReceiveRewardFromAndroid(fail)"));
        // On failure the argument must not be echoed; fail takes its place.
        assertFalse(logged("UnityPlayer", "ReceiveRewardFromAndroid(gold)"));
        assertEquals("广告播放失败,很遗憾,您未获取奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAndBackOpenTheExitDialogWhoseCancelKeepsTheGame()
    {
        UnityPlayerActivity activity = start();

        activity.ADShowQuit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog but must neither finish the activity nor log the session end
        // that MobclickAgent.onKillProcess writes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMillis(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(logged("MobclickAgent", "session ends"));

        // The back key must be consumed (true) and must open a fresh dialog instance rather than
        // reshow the dismissed one.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void privacyPageShowsThePolicyUnderTheActionBar()
    {
        UnityPlayerActivity activity = start();

        activity.YinSiZhengCe();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, like the permission request made at start, are skipped to
        // reach the privacy page's explicit intent.
        while (started.getComponent() == null)
        {
            started = shadowOf(activity).getNextStartedActivity(); // the system's permission request
        }
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        // The page keeps its action bar, and the policy text sits in the ScrollView that is the
        // content frame's first child.
        assertTrue(page.getActionBar().isShowing());
        ScrollView scroll = (ScrollView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The policy text only has to contain this phrase, not match a fixed text.
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().contains("友盟统计"));
    }

    @Test
    public void lifecycleAndInputReachUnityAndUmeng()
    {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // setup() already logged a resume, so clearing the log leaves only the entries that pause
        // and resume write below.
        ShadowLog.clear();

        controller.pause();
        assertTrue(logged("UnityPlayer", "pause") && logged("MobclickAgent", "session pause"));
        controller.resume();
        assertTrue(logged("UnityPlayer", "resume") && logged("MobclickAgent", "session resume"));

        // A touch must reach the game view's injectEvent and be reported as handled, while an
        // unrelated key such as A must come back unhandled.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(logged("UnityPlayer", "injectEvent MotionEvent"));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    private static UnityPlayerActivity start()
    {
        // setup() takes the activity through create, start and resume to visible, so each test
        // begins with a resumed activity.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void idleMillis(long millis)
    {
        // Robolectric runs every main-looper task due within the span, moving the clock as it
        // goes; zero runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String tag, String text)
    {
        // Matches a substring anywhere in any message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static int count(String tag, String text)
    {
        // Counts only messages that begin with the text, so a message that merely contains it
        // elsewhere is not counted.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(text)).count();
    }

    private static int gravity(FrameLayout container)
    {
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }

    // the banner container wraps its ad; the native ad's container has a fixed width
    private static FrameLayout banner(UnityPlayerActivity activity)
    {
        // WRAP_CONTENT is -2, a width that no fixed-size container has.
        return adContainer(activity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static FrameLayout nativeAd(UnityPlayerActivity activity)
    {
        return adContainer(activity, 1280);
    }

    private static FrameLayout adContainer(UnityPlayerActivity activity, int width)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Starts at 1 to skip the game view and returns the first child whose layout width
        // matches, or null when none does. The cast assumes any match is a FrameLayout.
        for (int i = 1; i < content.getChildCount(); i++)
        {
            if (content.getChildAt(i).getLayoutParams().width == width)
            {
                return (FrameLayout) content.getChildAt(i);
            }
        }
        return null;
    }
}
