/*
 * Opens each screen through the start menu's buttons, so the intent under test is the one the app
 * itself builds, and checks how far setup gets. controller() loads the activity class named by the
 * intent's component and builds it with that intent. setup() runs create, start and resume, and
 * each screen is expected to throw a fixed exception partway. Its content view is then checked for
 * the views set before the throw.
 */
package com.pritetix.bls21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> controller(Intent intent) throws ClassNotFoundException {
        // Loads the class from the component name the menu click set; the unchecked cast assumes
        // that class is an Activity.
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent);
    }

    @Test
    public void categoryScreensShowTheirListAndStopAtTheHiddenApiKey() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Starts at 1 because index 0 is the favourites screen, which is tested on its own below.
        for (int i = 1; i < StartTest.SCREENS.length; i++) {
            ActivityController<Activity> screen = controller(StartTest.open(host, i));
            IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, screen::setup);
            // The message must match exactly, so a different argument failure is not taken for
            // this stop.
            assertEquals("ApiKey must be set.", stop.getMessage());
            // The screen's name is the assertion message, so a failure says which screen lacks the
            // recycler.
            assertNotNull(StartTest.SCREENS[i], screen.get().findViewById(R.id.recycler));
        }
    }

    @Test
    public void favouritesScreenShowsItsLayoutAndStopsAtTheHiddenSql() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ActivityController<Activity> screen = controller(StartTest.open(host, 0));
        assertThrows(SQLiteException.class, screen::setup);
        assertNotNull(screen.get().findViewById(R.id.text));
        assertNotNull(screen.get().findViewById(R.id.recycler));
    }
}
