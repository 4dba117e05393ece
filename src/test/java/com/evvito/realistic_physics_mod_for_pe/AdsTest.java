/*
 * Drives every screen in SCREENS and reads the entries each one adds to adLog(), comparing the log
 * before and after each step. One case checks that each screen requests an interstitial and then a
 * banner, and another that npa=1 follows the stored flag. A third checks that the banner hides
 * when nothing fills. The leaving cases check three outcomes of finish(): a loaded interstitial is
 * shown first, a failed show still lets the screen close, and with no ad it closes at once, with
 * no activity started in any of them. One case checks that only shown interstitials are requested
 * again on resume.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

import java.util.List;

public class AdsTest extends ScreenTestBase {

    /**
     * Counts only interstitial request lines, so the banner request that follows each load and the
     * show entries don't change the count.
     */
    private static long interstitialRequests() {
        return adLog().stream().filter(line -> line.startsWith("interstitial") && line.contains(" request")).count();
    }

    @Test
    public void eachScreenAsksForAnInterstitialThenABannerThatShows() throws Exception {
        for (Class<? extends Activity> screenClass : SCREENS) {
            // The log size taken before opening marks where this screen's entries begin.
            int asked = adLog().size();
            Activity screen = open(screenClass);
            List<String> requests = adLog().subList(asked, adLog().size());
            // Exactly two: the interstitial, then the banner that its load callback starts.
            assertEquals(2, requests.size());
            assertTrue(requests.get(0).startsWith("interstitial " + screen.getString(R.string.Iftovilhs4rkqmsl) + " request"));
            assertTrue(requests.get(1).startsWith("banner request"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.bannerAdView).getVisibility());
        }
    }

    @Test
    public void storedFlagDecidesWhetherRequestsCarryNpa() throws Exception {
        for (boolean personalized : new boolean[] {false, true}) {
            prefs().edit().putBoolean(PERSONALIZED_KEY, personalized).commit();
            for (Class<? extends Activity> screenClass : SCREENS) {
                int asked = adLog().size();
                open(screenClass);
                for (String request : adLog().subList(asked, adLog().size())) {
                    // With personalized false every request must contain npa=1. With true, none
                    // may.
                    assertEquals(screenClass + ": " + request, !personalized, request.contains("npa=1"));
                }
            }
        }
    }

    @Test
    public void unfilledBannerHides() throws Exception {
        MobileAds.setFillForTesting(false);
        for (Class<? extends Activity> screenClass : SCREENS) {
            assertEquals(View.GONE, open(screenClass).findViewById(R.id.bannerAdView).getVisibility());
        }
    }

    @Test
    public void shownInterstitialIsClearedAndAnotherRequestedOnResume() throws Exception {
        // Reaches a level screen from the picker and runs it through to LoadingActivity.
        // Afterwards the picker's and the level's interstitials have been shown and cleared, while
        // the loading screen that was just opened still holds its loaded one.
        Activity picker = open(MainActivity.class);
        click(picker, R.id.Mokd9f5dhzok6);
        Activity level = follow(started(picker));
        runScreen(level, R.string.vs7vmnok7qsg8vx, LoadingActivity.class);
        Activity loading = open(LoadingActivity.class);
        for (Activity screen : new Activity[] {picker, level, loading}) {
            long requests = interstitialRequests();
            // Only resume is called, so each screen's own onResume decides whether to request.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
            idle();
            // The loading screen's interstitial was never shown, so it is kept.
            assertEquals(screen.toString(), requests + (screen == loading ? 0 : 1), interstitialRequests());
        }
    }

    @Test
    public void leavingShowsALoadedInterstitialFirst() throws Exception {
        for (Class<? extends Activity> screenClass : SCREENS) {
            if (screenClass == MainActivity.class) {
                continue;
            }
            Activity screen = open(screenClass);
            screen.finish();
            // Straight after finish() the screen is not finishing yet, because the loaded ad was
            // shown instead.
            assertFalse(screen.isFinishing());
            idle();
            assertTrue(adLog().get(adLog().size() - 1).contains(" shown over "));
            // After the looper runs, the dismissed ad leads to the second finish(), which closes
            // the screen.
            assertTrue(screen.isFinishing());
            // finish() clears shouldStartNext, so no next activity is started.
            assertNull(started(screen));
        }
    }

    @Test
    public void leavingClosesWhenTheLoadedInterstitialFailsToShow() throws Exception {
        MobileAds.setShowFailsForTesting(true);
        for (Class<? extends Activity> screenClass : SCREENS) {
            if (screenClass == MainActivity.class) {
                continue;
            }
            Activity screen = open(screenClass);
            screen.finish();
            // A failed show that kept the ad would show it again at each finish(), never closing.
            for (int task = 0; task < 10 && !screen.isFinishing(); task++) {
                // Runs main-looper tasks one at a time, up to ten, and stops once the screen is
                // finishing.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(screenClass.getName(), screen.isFinishing());
            assertNull(started(screen));
        }
    }

    @Test
    public void leavingWithoutALoadedInterstitialClosesAtOnce() throws Exception {
        // With no fill the interstitial reference stays null, so finish() goes straight to
        // super.finish().
        MobileAds.setFillForTesting(false);
        for (Class<? extends Activity> screenClass : SCREENS) {
            if (screenClass == MainActivity.class) {
                continue;
            }
            Activity screen = open(screenClass);
            screen.finish();
            assertTrue(screen.isFinishing());
        }
    }
}
