/*
 * Checks all six rows of the level picker. Each label must read the Cenwjx2lpu string, " # " and
 * the level number. Both the row's image button and its text button must start LevelActivity with
 * that number as the level. Only the very first click is expected to meet a loaded interstitial;
 * every later click must have started the level without any idling.
 */
package com.evvito.realistic_physics_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends ScreenTestBase {

    /**
     * The three arrays run in level order, so index i names the views of level i + 1 in each of
     * them.
     */
    private static final int[] LABELS = {R.id.Xvtdvx1ay, R.id.Ggsgfpmegoytvj0e,
            R.id.cayv6oo46hvty8h, R.id.Rqrqo79j, R.id.Z9ifgf1e51hcs7, R.id.B4o8igcbwezif};
    private static final int[] IMAGE_BUTTONS = {R.id.Mokd9f5dhzok6, R.id.qtmxj9zb9ek7oinfq,
            R.id.gkrr6eh9koirfw, R.id.Sj650fw, R.id.xxiywnhpkvk2ddyrh, R.id.I1ja3fcyj1jv};
    private static final int[] TEXT_BUTTONS = {R.id.Ux9ugtgd, R.id.kwth7yl, R.id.gwuclapi,
            R.id.Uc3uaeayhi, R.id.rvekubr7ak80ramlo, R.id.Oqokebax1bu};

    @Test
    public void eachLevelIsLabelledAndOpensItsLevelScreenAfterTheInterstitial() throws Exception {
        Activity picker = open(MainActivity.class, null);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.nlvohlcacidgttm).getVisibility());
        String label = picker.getString(R.string.Cenwjx2lpu);
        for (int i = 0; i < 6; i++) {
            String level = String.valueOf(i + 1);
            assertEquals(label + " # " + level, ((TextView) picker.findViewById(LABELS[i])).getText().toString());
            for (int button : new int[] {IMAGE_BUTTONS[i], TEXT_BUTTONS[i]}) {
                // Log size before this click: the entry for the interstitial this click shows will
                // sit at this index.
                int shown = adLog().size();
                picker.findViewById(button).performClick();
                if (i == 0 && button == IMAGE_BUTTONS[0]) {
                    // The loaded interstitial comes first; the level opens once it is dismissed.
                    assertEquals(null, started(picker));
                    idle();
                    assertTrue(adLog().get(shown).contains(" shown "));
                }
                assertStarted(picker, LevelActivity.class, level);
            }
        }
    }
}
