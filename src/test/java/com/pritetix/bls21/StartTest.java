/*
 * Checks that the start menu has one button per screen, in order and with the right label, and
 * that each click starts the class of that name. SCREENS holds the class names relative to the app
 * package. open() is shared with ScreensTest, which indexes the same list.
 */
package com.pritetix.bls21;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The app's screens, as the start screen lists them. */
    static final String[] SCREENS = {
            "fa.faac",
            "entries.hat", "entries.l", "entries.li", "entries.mo", "entries.moti", "entries.pe", "entries.sa",
            "feed.AdListActivity", "feed.han", "feed.hatt", "feed.hfa", "feed.hgm", "feed.hgn", "feed.hgo",
            "feed.hha", "feed.hhap", "feed.hl", "feed.hli", "feed.hmo", "feed.hmoti", "feed.hpe"
    };

    /** Clicks the start screen's button for a screen and returns the intent that the click started. */
    static Intent open(HostActivity host, int index) {
        ((LinearLayout) host.findViewById(R.id.menu)).getChildAt(index).performClick();
        // Each call clicks again, and getNextStartedActivity removes the intent it returns, so one
        // call never sees another call's intent.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void menuHasAButtonForEachScreenThatStartsIt() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        LinearLayout menu = host.findViewById(R.id.menu);
        // A missing or extra button fails here, before any label is compared.
        assertEquals(SCREENS.length, menu.getChildCount());
        for (int i = 0; i < SCREENS.length; i++) {
            // The label is the part after the first dot, so feed.hgm gives hgm and entries.l gives
            // l. Index 0 is labelled Favourites instead of faac.
            String label = i == 0 ? "Favourites" : SCREENS[i].substring(SCREENS[i].indexOf('.') + 1);
            assertEquals(label, ((Button) menu.getChildAt(i)).getText().toString());
            // Compares the full class name, so a class moved to another package fails here.
            assertEquals("com.pritetix.bls21." + SCREENS[i], open(host, i).getComponent().getClassName());
        }
    }
}
