/*
 * Tests preset sizes on c_2, and metadata passed from an ad adapter to its listener. adapter()
 * builds an AbstractAdViewAdapter with or without an Ad holding a wo2, and with or without a ph
 * built around received::add. The tests call B() on an i made from that adapter and then read
 * received to see which Bundles reached the listener.
 */
package d.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.c.a.d.i;
import d.c.b.a.f.a.ph;
import d.c.b.a.f.a.wo2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerPresetsAreTheirSizes() {
        // Each preset must equal a new c_2 of its listed width and height, hash the same, and
        // print as width x height with no spaces, for example 320x50.
        c_2[] presets = {c_2.a, c_2.b, c_2.c, c_2.d, c_2.e, c_2.f};
        int[][] sizes = {{-1, -2}, {320, 50}, {300, 250}, {468, 60}, {728, 90}, {160, 600}};
        for (int n = 0; n < presets.length; n++) {
            c_2 same = new c_2(sizes[n][0], sizes[n][1]);
            assertEquals(same, presets[n]);
            assertEquals(same.hashCode(), presets[n].hashCode());
            assertEquals(sizes[n][0] + "x" + sizes[n][1], presets[n].toString());
        }
        // Two different sizes must not be equal.
        assertNotEquals(c_2.b, c_2.c);
        // c_2.b.g must not equal c_2.b either.
        assertNotEquals(c_2.b, c_2.b.g);
    }

    /**
     * An instance field, and JUnit makes a new instance per test, so each test starts with an
     * empty list.
     */
    private final List<Bundle> received = new ArrayList<>();

    private AbstractAdViewAdapter adapter(boolean withAd, boolean withListener) {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() { };
        if (withAd) {
            adapter.ad = new AbstractAdViewAdapter.Ad();
            adapter.ad.a_4 = new wo2();
        }
        if (withListener) {
            adapter.listener = new ph(received::add);
        }
        return adapter;
    }

    @Test
    public void metadataChangeHandsTheManagersBundleToTheListener() {
        Bundle metadata = new Bundle();
        metadata.putString("campaign", "winter");
        AbstractAdViewAdapter adapter = adapter(true, true);
        // The test expects the very same Bundle instance that e returns to arrive at the listener.
        adapter.ad.a_4.e = () -> metadata;
        new i(adapter).B();
        assertEquals(List.of(metadata), received);
    }

    @Test
    public void metadataFallsBackToAnEmptyBundleWithoutAWorkingRemote() {
        AbstractAdViewAdapter adapter = adapter(true, true);
        // First call with e as adapter() left it; an empty Bundle is still expected to reach the
        // listener.
        new i(adapter).B();
        adapter.ad.a_4.e = () -> {
            throw new RemoteException();
        };
        new i(adapter).B();
        // Two empty Bundles: one from the unset e, one from the e that throws RemoteException.
        assertEquals(2, received.size());
        assertTrue(received.get(0).isEmpty() && received.get(1).isEmpty());

        // A listener that throws RemoteException. The test has no assertThrows, so B() must absorb
        // the exception or the test fails.
        adapter.listener = new ph(bundle -> {
            throw new RemoteException();
        });
        new i(adapter).B();
    }

    @Test
    public void metadataGoesNowhereWithoutAnAdOrAListener() {
        // With no Ad, nothing may reach the listener.
        new i(adapter(false, true)).B();
        AbstractAdViewAdapter noListener = adapter(true, false);
        // e fails the test if it is called, which proves B() never asks for metadata when there is
        // no listener.
        noListener.ad.a_4.e = () -> {
            throw new AssertionError("the metadata was asked for with no one to hand it to");
        };
        new i(noListener).B();
        assertTrue(received.isEmpty());
    }
}
