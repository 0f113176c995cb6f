/*
 * Builds the app's launch menu. onCreate inflates the host layout and adds one Button per class in
 * SCREENS to its menu container, in array order. Each click passes that class to
 * Helpers.startActivity with this activity as the context. StartTest and ScreensTest find screens
 * by child index, so adding, removing or reordering entries in SCREENS shifts every index after it
 * and breaks them.
 */
package com.pritetix.bls21;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.Helpers;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.bls21.entries.hat;
import com.pritetix.bls21.entries.li;
import com.pritetix.bls21.entries.mo;
import com.pritetix.bls21.entries.moti;
import com.pritetix.bls21.entries.pe;
import com.pritetix.bls21.entries.sa;
import com.pritetix.bls21.fa.faac;
import com.pritetix.bls21.feed.AdListActivity;
import com.pritetix.bls21.feed.han;
import com.pritetix.bls21.feed.hatt;
import com.pritetix.bls21.feed.hfa;
import com.pritetix.bls21.feed.hgm;
import com.pritetix.bls21.feed.hgn;
import com.pritetix.bls21.feed.hgo;
import com.pritetix.bls21.feed.hha;
import com.pritetix.bls21.feed.hhap;
import com.pritetix.bls21.feed.hl;
import com.pritetix.bls21.feed.hli;
import com.pritetix.bls21.feed.hmo;
import com.pritetix.bls21.feed.hmoti;
import com.pritetix.bls21.feed.hpe;

// The start screen: a button for each screen of the app.
public class HostActivity extends AppCompatActivity {
    /**
     * Index 0 is the favourites screen, and the rest follow package by package. StartTest.SCREENS
     * mirrors this list by name and position, so the two must change together.
     */
    public static final Class<?>[] SCREENS = {
            faac.class,
            hat.class, com.pritetix.bls21.entries.l.class, li.class, mo.class, moti.class, pe.class, sa.class,
            AdListActivity.class, han.class, hatt.class, hfa.class, hgm.class, hgn.class, hgo.class,
            hha.class, hhap.class, hl.class, hli.class, hmo.class, hmoti.class, hpe.class
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host);

        // R.layout.host must hold a LinearLayout with id menu. Otherwise findViewById returns null
        // and the addView call below throws.
        LinearLayout menu = findViewById(R.id.menu);
        for (Class<?> screen : SCREENS) {
            // One button per class, so a class listed twice would give two identical buttons.
            Button button = new Button(this);
            // The categories' own names are hidden, so each shows its screen's name
            button.setText(screen == faac.class ? "Favourites" : screen.getSimpleName());
            // The lambda captures this iteration's screen, so each button opens its own class and
            // not the last one in the array.
            button.setOnClickListener(view -> Helpers.startActivity(this, screen));
            menu.addView(button);
        }
    }
}
