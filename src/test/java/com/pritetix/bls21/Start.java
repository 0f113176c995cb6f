/*
 * Prints the start screen's view tree. When the system property open names a button, it also
 * clicks that button, starts the screen the click asked for, and prints that screen's tree and any
 * exception its setup threw. It runs under JUnit only to get Robolectric's Android environment and
 * asserts nothing, so it passes whatever it prints.
 */
package com.pritetix.bls21;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does and prints its screen; -Dopen=WORD clicks that button too. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        System.out.println("== HostActivity shows:");
        print(host.findViewById(android.R.id.content), "  ");
        String open = System.getProperty("open");
        // Without -Dopen, only the start screen is printed.
        if (open == null || open.isEmpty()) {
            return;
        }
        ViewGroup menu = host.findViewById(R.id.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The whole button text must match, for example -Dopen=Favourites and not faac. Every
            // matching button is clicked, but only the first started intent is read below.
            if (open.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A null intent means no button's text matched the property.
        if (intent == null) {
            System.out.println("== No button says " + open);
            return;
        }
        String screen = intent.getComponent().getClassName();
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent);
        Throwable stop = null;
        // Any Throwable from setup is kept, so the screen, partly created, can still be printed.
        try {
            controller.setup();
        } catch (Throwable t) {
            stop = t;
        }
        System.out.println("== " + open + " started " + screen + ", which shows:");
        print(controller.get().findViewById(android.R.id.content), "  ");
        System.out.println(stop == null ? "== and runs" : "== and stops at: " + stop);
    }

    private static void print(View view, String indent) {
        // A view without an id prints none; others print their resource entry name, for example
        // @id/menu.
        String id = view.getId() == View.NO_ID ? "" : " @id/" + view.getResources().getResourceEntryName(view.getId());
        // Buttons are TextViews too, so their labels print in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
