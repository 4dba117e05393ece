/*
 * Drives the options menu on each of the five screens after the splash. The first test checks that
 * the menu has three items and that two of them open ACTION_VIEW intents to the link strings. It
 * also checks that the non-personalized dialog choice clears the stored flag and that every later
 * ad request carries npa=1. The second test makes Robolectric refuse intents that no activity
 * resolves, then checks that the link items start nothing.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class OptionsMenuTest extends ScreenTestBase {

    private static void assertOpensLink(Activity screen, int item, int link) {
        shadowOf(screen).clickMenuItem(item);
        Intent view = started(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(screen.getString(link), view.getDataString());
    }

    @Test
    public void menuOpensBothLinksAndANewConsentChoiceHoldsForThisAndLaterScreens() throws Exception {
        // With no interstitial filled, each resume asks for one again.
        MobileAds.setFillForTesting(false);
        for (Class<? extends Activity> screenClass : SCREENS) {
            // Set to true before each screen, so the false read below can only come from this
            // screen's dialog choice and not from the previous class.
            prefs().edit().putBoolean(PERSONALIZED_KEY, true).commit();
            Activity screen = open(screenClass);
            Menu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            assertEquals(3, menu.size());
            assertOpensLink(screen, R.id.mqib2jpz3f7k, R.string.x7q3nsrpk4kuqhejc);
            assertOpensLink(screen, R.id.Ldwlv6euv7yic, R.string.Shhsu1bbpkhbsreo);

            shadowOf(screen).clickMenuItem(R.id.ihg5wzpk);
            // The consent dialog is read only after idling, so whatever the menu item posts first
            // has run.
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(prefs().getBoolean(PERSONALIZED_KEY, true));
            int asked = adLog().size();
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
            idle();
            open(screenClass);
            // Exactly four new requests must follow the resume and the fresh open, and all must
            // carry npa=1; the message names the screen class whose request lacks it.
            assertEquals(asked + 4, adLog().size());
            for (String request : adLog().subList(asked, asked + 4)) {
                assertEquals(screenClass + ": " + request, true, request.contains("npa=1"));
            }
        }
    }

    @Test
    public void aLinkThatNothingOpensIsIgnored() throws Exception {
        // With this set, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the test passes only if each screen catches it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> screenClass : SCREENS) {
            Activity screen = open(screenClass);
            shadowOf(screen).clickMenuItem(R.id.mqib2jpz3f7k);
            shadowOf(screen).clickMenuItem(R.id.Ldwlv6euv7yic);
            assertNull(started(screen));
        }
    }
}
