/*
 * Checks which personalized flag the consent splash stores and goes on with in five cases: a first
 * start with the form, a later start without it, closing the form with Back, a user outside the
 * EEA, and a failed consent update. startAndGoOn drives one start. It presses a form button or
 * Back, or with 0 asserts that no form appeared. It then checks that MainActivity was started,
 * that the splash is finishing and that ads were initialized.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentInformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConsentSplashActivityTest extends ScreenTestBase {

    /** Stands for closing the form with Back instead of a button. */
    private static final int BACK = 1;

    /** Starts the splash and returns the personalized flag it went on with. */
    private static boolean startAndGoOn(int formButton) throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity splash = open(ConsentSplashActivity.class, null);
        // The dialog button constants are negative, so 0 and BACK, which is 1, can't clash with
        // them.
        if (formButton != 0) {
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            if (formButton == BACK) {
                form.onBackPressed();
            } else {
                form.getButton(formButton).performClick();
            }
            idle();
        } else {
            assertEquals("no consent form", dialogs, ShadowDialog.getShownDialogs().size());
        }
        assertStarted(splash, MainActivity.class, null);
        assertTrue(splash.isFinishing());
        assertTrue(adLog().contains("initialize"));
        // The default of true means a start that stored nothing reports personalized.
        return prefs().getBoolean(PERSONALIZED_KEY, true);
    }

    @Test
    public void freshInstallShowsTheFormAndTheNextStartGoesStraightOn() throws Exception {
        assertFalse(startAndGoOn(DialogInterface.BUTTON_NEGATIVE));
        // The second start finds the stored choice, shows no form and keeps false.
        assertFalse(startAndGoOn(0));
    }

    @Test
    public void personalizedChoiceIsStoredAndKept() throws Exception {
        assertTrue(startAndGoOn(DialogInterface.BUTTON_POSITIVE));
        // With the preferences cleared, the second start still shows no form, and the read falls
        // back to true.
        prefs().edit().clear().commit();
        assertTrue(startAndGoOn(0));
    }

    @Test
    public void formClosedWithoutAChoiceGoesOnNonPersonalizedAndAsksAgain() throws Exception {
        assertFalse(startAndGoOn(BACK));
        // Back stores non-personalized, yet the next start shows the form again.
        assertFalse(startAndGoOn(BACK));
    }

    @Test
    public void outsideTheEeaGoesOnPersonalized() throws Exception {
        ConsentInformation.setOutsideEeaForTesting(true);
        // A stored false is not kept: outside the EEA the splash goes on personalized without a
        // form.
        prefs().edit().putBoolean(PERSONALIZED_KEY, false).commit();
        assertTrue(startAndGoOn(0));
    }

    @Test
    public void failedUpdateGoesOnNonPersonalized() throws Exception {
        ConsentInformation.setUpdateFailsForTesting(true);
        assertFalse(startAndGoOn(0));
    }
}
