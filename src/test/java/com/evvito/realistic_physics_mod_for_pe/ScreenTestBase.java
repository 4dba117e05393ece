package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** Starts the app's screens as the app does and reads what they show, start and ask for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {

    /**
     * Intent extra key that open sets and assertStarted checks; its value is the level as a
     * string.
     */
    static final String LEVEL = "cxxpgit5j";
    static final String PERSONALIZED_KEY = "Pl4cwvdof";
    /** The five screens after the splash. */
    static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity.class,
            LevelActivity.class, LoadingActivity.class, DualStageLoadingActivity.class, LoadingActivity2.class);

    @Before
    public void resetStandIns() {
        MobileAds.setFillForTesting(true);
        MobileAds.setShowFailsForTesting(false);
        ConsentInformation.setUpdateFailsForTesting(false);
        ConsentInformation.setOutsideEeaForTesting(false);
    }

    /**
     * Runs every due task on the main looper, including tasks those tasks post, so the
     * interstitial's dismissal, posted from its shown report, runs in the same call.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen that the intent names, as the host does, and lets its first answers in. */
    static Activity follow(Intent intent) throws ClassNotFoundException {
        // Only an intent with an explicit component works; one that names just an action has no
        // component and fails here.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start, post-create and resume until it is
        // visible, and only then is the looper idled.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent a predecessor sends to open the screen at the level. */
    static Activity open(Class<? extends Activity> screen, String level) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (level != null) {
            intent.putExtra(LEVEL, level);
        }
        return follow(intent);
    }

    static Activity open(Class<? extends Activity> screen) throws ClassNotFoundException {
        return open(screen, "1");
    }

    /**
     * Each call takes the next recorded start off the list and gives null once none are left, so a
     * second call after a single start gives null.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent assertStarted(Activity from, Class<? extends Activity> screen, String level) {
        Intent next = started(from);
        // When nothing was started, next is null and this line throws a NullPointerException
        // instead of failing an assertion.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(level, next.getStringExtra(LEVEL));
        return next;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs the step that starts a screen's progress thread, waits for the thread, then runs its posts. */
    static Activity waitForProgress(Callable<Activity> step) throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Activity activity = step.call();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed threads get names that start with Thread-, so only new threads the screen
            // made without a name are joined, for at most ten seconds each.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        idle();
        return activity;
    }

    /**
     * Runs a screen's progress from its start button to its go-on button, which opens the next
     * screen at the same level after the interstitial; returns the next screen.
     */
    static Activity runScreen(Activity screen, int doneText, Class<? extends Activity> next) throws Exception {
        View goOn = screen.findViewById(R.id.xw7wghoo1ukzkm2);
        assertEquals(View.INVISIBLE, goOn.getVisibility());
        waitForProgress(() -> {
            // The click runs inside the step, so the thread it starts is new relative to the
            // snapshot.
            screen.findViewById(R.id.Ylok4oho).performClick();
            return screen;
        });
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.W4l4jz3g1ow0a6u)).getProgress());
        assertEquals(screen.getString(doneText), ((TextView) screen.findViewById(R.id.br1ttkllq)).getText().toString());
        assertEquals(View.VISIBLE, goOn.getVisibility());
        goOn.performClick();
        // The go-on click shows the interstitial first; the next screen starts only once idling
        // runs its dismissal.
        assertNull("the interstitial comes first", started(screen));
        idle();
        // The next screen must get the same level extra that this screen was opened with.
        return follow(assertStarted(screen, next, screen.getIntent().getStringExtra(LEVEL)));
    }

    static Bitmap image(Activity activity) {
        ImageView view = activity.findViewById(R.id.J3uyiqwjsrrqo8);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The screen shows the asset gl8xwtm + name + ".jpg" (pixels compared: native graphics). */
    static void assertImage(Activity activity, String name) {
        // sameAs requires the same size, configuration and pixels, so a scaled or converted image
        // fails.
        Bitmap asset = LevelActivity.loadAssetBitmap(activity, "oogtlocezxqtwt7w/gl8xwtm" + name + ".jpg");
        assertTrue(image(activity).sameAs(asset));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                ConsentSplashActivity.PREFS_NAME, Activity.MODE_PRIVATE);
    }

    /** What the ad stand-in was asked, in order. */
    static List<String> adLog() {
        List<String> lines = new ArrayList<>();
        // A fresh list is built on every call, in log order, so indices taken before an action
        // still point at the same entries afterwards.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobileAds.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
