/*
 * Walks the three loading screens, each built straight from an intent. LoadingActivity at level 5
 * must show asset image 25 and, once its started progress is done, open DualStageLoadingActivity.
 * That screen at level 2 must show image 32 and open LoadingActivity2. LoadingActivity2 at level 6
 * must show image 16, fill its bar with no click, and open MainActivity with no level extra.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

public class LoadingScreensTest extends ScreenTestBase {

    @Test
    public void loadingScreenRunsTwoPassesThenOpensTheDualStageScreen() throws Exception {
        Activity loading = open(LoadingActivity.class, "5");
        assertImage(loading, "25");
        runScreen(loading, R.string.bgymvnxns, DualStageLoadingActivity.class);
    }

    @Test
    public void dualStageScreenRunsTwoStagesThenOpensTheLastScreen() throws Exception {
        Activity dual = open(DualStageLoadingActivity.class, "2");
        assertImage(dual, "32");
        runScreen(dual, R.string.Uhhx7rx2krsmpij, LoadingActivity2.class);
    }

    @Test
    public void lastScreenFillsByItselfThenGoesBackToThePicker() throws Exception {
        // Wrapped in waitForProgress because this screen starts its progress thread while it is
        // being built, not from a start button.
        Activity last = waitForProgress(() -> open(LoadingActivity2.class, "6"));
        assertImage(last, "16");
        assertEquals(100, ((ProgressBar) last.findViewById(R.id.W4l4jz3g1ow0a6u)).getProgress());
        assertEquals(last.getString(R.string.Blqoknkakhzz8s0), ((TextView) last.findViewById(R.id.br1ttkllq)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.Ve0symi8jhwwvj).getVisibility());
        click(last, R.id.zvg5llto);
        follow(assertStarted(last, MainActivity.class, null));
    }
}
