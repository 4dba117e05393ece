/*
 * Checks the level screen in two ways. One case follows an image through to LoadingActivity, and
 * another checks that a screen whose asset gives no bitmap has an empty image view. The rating
 * cases open a level screen, set the stars and press the positive button. Three stars shows the
 * toast and starts nothing. Higher ratings start the market link, or the web link once the market
 * link can't be resolved. The prompt appears only once per install, so the store case clears the
 * rating preferences before it rates again.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LevelActivityTest extends ScreenTestBase {

    @Test
    public void levelScreenShowsItsImageRunsItsPhasesAndOpensLoading() throws Exception {
        Activity level = open(LevelActivity.class, "3");
        // imageVariant "1" followed by the extra "3" gives the asset name ending gl8xwtm13.jpg.
        assertImage(level, "13");
        runScreen(level, R.string.vs7vmnok7qsg8vx, LoadingActivity.class);
    }

    @Test
    public void levelWithoutAnImageShowsNone() throws Exception {
        // The asset for "17" yields no bitmap, so the view shows none.
        assertNull(image(open(LevelActivity.class, "7")));
    }

    /** Opens a level screen and returns the rating prompt it showed, or null. */
    private static AlertDialog ratingPromptOf(Activity[] level) throws Exception {
        int shown = ShadowDialog.getShownDialogs().size();
        level[0] = open(LevelActivity.class, "1");
        // A dialog counts only if the shown count grew, so an older dialog is never taken for this
        // screen's prompt.
        return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static Intent rate(float stars) throws Exception {
        Activity[] level = new Activity[1];
        AlertDialog prompt = ratingPromptOf(level);
        ((RatingBar) prompt.findViewById(R.id.rhdteapxxuilot8)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The activity started by the click, or null when a low rating only showed a toast.
        return started(level[0]);
    }

    @Test
    public void ratingPromptShowsOnceAndThanksForLowRatings() throws Exception {
        // The host's clock is past R.string.Bzcwsv1xaz30fg, so the first level screen asks.
        assertNull(rate(3));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jhzuajfka7fxg),
                ShadowToast.getTextOfLatestToast());
        // The flag was committed on the first showing, so the second screen shows no prompt.
        assertNull(ratingPromptOf(new Activity[1]));
    }

    @Test
    public void highRatingOpensTheStoreOrElseTheWebPage() throws Exception {
        Intent store = rate(4);
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());

        // Clearing the flag lets the next level screen show the prompt again.
        RuntimeEnvironment.getApplication().getSharedPreferences(LevelActivity.RATING_PREFS_NAME, 0)
                .edit().clear().commit();
        // With checking on, an intent that nothing resolves throws ActivityNotFoundException, so
        // the market link fails and the handler falls back to the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link gets a resolving activity, so it is the one started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), rate(5).getData());
        // Neither high rating showed the toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
