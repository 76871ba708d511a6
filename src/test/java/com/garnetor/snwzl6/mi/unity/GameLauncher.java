/*
 * Drives the game activity through Robolectric from a single test method. run builds and resumes
 * it, advances the main looper's simulated clock with letTimeRun, and then handles each requested
 * call in turn. For each call it invokes the method by reflection, opens every activity intent the
 * call queued, and lets time run again. writeScreen then renders whichever window ends on top.
 * Time has to run after each call because tasks posted to the main looper, including delayed ones,
 * only run as its clock is idled forward.
 */
package com.garnetor.snwzl6.mi.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the host that starts UnityPlayerActivity and the Unity game that calls it.
 * Run only when named: mvn -q test -Dtest=GameLauncher -Dseconds=30 -Dcalls=ADShowReward:gold,YinSiZhengCe
 * It prints the log, lets simulated time run, calls each public method of -Dcalls by name (an
 * argument after the colon), starts each activity that the game starts, prints each new toast
 * and writes the top window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher
{
    /**
     * Counts the toasts already printed and persists across letTimeRun calls. Only the latest
     * toast's text is read, so two toasts within one simulated second print as one line.
     */
    private int toastsPrinted;

    @Test
    public void run() throws Exception
    {
        ShadowLog.stream = System.out;
        // Integer.getInteger falls back to 30 when the property is missing or is not a number;
        // zero or less lets no time run.
        int seconds = Integer.getInteger("seconds", 30);
        // setup() takes the activity through create, start and resume to visible; top starts as
        // the game and is replaced by each activity the game opens.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Activity top = game.get();
        letTimeRun(seconds);

        // Splitting an empty property yields one empty string, and stray commas give empty items,
        // so both are skipped.
        for (String call : System.getProperty("calls", "").split(","))
        {
            if (call.isEmpty())
            {
                continue;
            }
            System.out.println("== the game calls " + call);
            // The limit of 2 keeps later colons in the argument: ADShowReward:a:b calls
            // ADShowReward with a:b.
            String[] nameAndArg = call.split(":", 2);
            if (nameAndArg.length == 1)
            {
                // getMethod finds only public methods with exactly these parameter types, so a
                // wrong name or arity throws and ends the run.
                UnityPlayerActivity.class.getMethod(nameAndArg[0]).invoke(game.get());
            }
            else
            {
                UnityPlayerActivity.class.getMethod(nameAndArg[0], String.class).invoke(game.get(), nameAndArg[1]);
            }
            Intent started;
            // getNextStartedActivity removes each intent as it returns it, so the loop ends once
            // every activity the call opened has been handled.
            while ((started = shadowOf(game.get()).getNextStartedActivity()) != null)
            {
                if (started.getComponent() == null)
                {
                    continue; // the system's permission request, not an activity of the app
                }
                System.out.println("== starting " + started.getComponent().getClassName());
                // Pausing the game, setting up the new activity and then stopping the game follows
                // the order Android uses when one activity opens another. Nothing resumes the game
                // afterwards, so it stays stopped for later calls.
                game.pause();
                top = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                        .setup().get();
                game.stop();
            }
            letTimeRun(seconds);
        }
        writeScreen(top);
    }

    private void letTimeRun(int seconds)
    {
        for (int i = 0; i < seconds; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Toasts are checked once per simulated second, after that second's tasks have run.
            if (ShadowToast.shownToastCount() > toastsPrinted)
            {
                toastsPrinted = ShadowToast.shownToastCount();
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void writeScreen(Activity top) throws Exception
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog, such as the exit dialog, is drawn instead of the activity because its
        // window sits above the activity's.
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under the @Config qualifiers, 360x640
        // dp at xhdpi (2 px per dp), a full-screen window is 720x1280 px.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, so the run must start where target
        // exists, as it does under mvn.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== the top window is in target/screen.png");
    }
}
