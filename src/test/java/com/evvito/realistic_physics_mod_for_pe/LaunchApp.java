/*
 * Finds the launcher activity class by name from the package's launch intent and takes it through
 * its lifecycle. It then drains the main looper so that start-up posts and dialogs have run.
 * Finally it draws the window, with any showing dialog laid over it, onto one bitmap.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the launch intent that the packaged manifest gives for the
 * package, the main looper run, and a screenshot of what shows written to target/start.png.
 * Run with: mvn -B test -Dtest=LaunchApp (the test suite leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume. Passing the launch intent makes getIntent() match
        // a real start.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view after layout. ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View form = dialog.getWindow().getDecorView();
            // An alpha of 128 out of 255 darkens the screen by about half behind the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Offsets by half the size difference to centre the dialog. For example, a 1080-wide
            // screen and a 900-wide dialog give an x offset of 90.
            canvas.translate((screen.getWidth() - form.getWidth()) / 2f, (screen.getHeight() - form.getHeight()) / 2f);
            form.draw(canvas);
        }
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with a dialog" : "")
                + "; picture: " + file.getAbsolutePath());
    }
}
