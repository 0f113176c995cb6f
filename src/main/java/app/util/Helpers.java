/*
 * Gathers small static helpers that the app's screens call: string and StringBuilder joiners, some
 * taking a starting capacity, and thin wrappers for showing a toast, saving a boolean preference,
 * starting an activity, inflating a layout, setting up a list layout and reading a binder from a
 * Parcel. The methods keep no shared state, and several change a caller's StringBuilder in place.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.bls21.HostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {

    /**
     * The capacity only presizes the builder; a longer result still grows it, so capacity changes
     * speed, not output.
     */
    public static String concatWithCapacity(int capacity, String a, String b, String c) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Maps value from a range that begins at start onto a new one; for example value 5, start 2,
     * scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    /**
     * Creates storage and any missing parent directories before drawing a number from 0 to bound
     * minus one; a bound of zero or less makes nextInt throw IllegalArgumentException.
     */
    public static int randomIndexInDir(File storage, int bound) {
        storage.mkdirs();

        Random generator = new Random();
        return generator.nextInt(bound);
    }

    /**
     * The caller's builder keeps the appended label, and the returned text includes whatever the
     * builder already held.
     */
    public static String appendViewLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * Appends the parser's current position description and then suffix to the caller's builder,
     * and returns all of its text.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder builderOf4(int cap, String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(cap);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb;
    }

    public static StringBuilder newBuilder(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static StringBuilder newBuilder2(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    /**
     * String.valueOf turns null into the text "null", so a null value counts as length 4 instead
     * of throwing; null with offset 2 gives 6.
     */
    public static int lengthPlus(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    public static StringBuilder newBuilder3(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    /**
     * The returned list is new and empty, for the caller to fill and give to its adapter, as
     * AdListActivity does with its items.
     */
    public static ArrayList setupLinearLayout(int orientation, boolean reverse, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverse));
        return new ArrayList<>();
    }

    /**
     * Any Context can be passed, since only its application context reaches Toast.
     */
    public static void showToast(Context context, String message, int length) {
        Toast.makeText(context.getApplicationContext(), message, length).show();
    }

    public static void saveBooleanPref(Context context, String name, int mode, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, mode).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a result.
        editor.apply();
    }

    /**
     * The intent is built from which while context launches it, so the two may be different
     * activities.
     */
    public static void startActivityFrom(HostActivity context, HostActivity which, Class<?> clazz) {
        context.startActivity(new Intent(which, clazz));
    }

    public static void startActivity(HostActivity context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

    /**
     * Hands message and cause to L1, then returns a new RemoteException built with neither, which
     * the caller must throw itself.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        d.c.b.a.b.a.L1(message, cause);
        return new RemoteException();
    }

    /**
     * The inflater comes from parent's context, but inflation targets root; when root is not null
     * and attachToRoot is true, inflate returns root rather than the new view.
     */
    public static View inflateView(ViewGroup parent, int resId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, root, attachToRoot);
    }

    public static d.c.b.a.d.a readBinder(Parcel parcel) {
        d.c.b.a.d.a binder = d.c.b.a.d.a.a_2.r0(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not read from it after this call.
        parcel.recycle();
        return binder;
    }

    public static String concatWithIntSuffix(int capacity, String a, int b) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * For example, a "x=", b 3, c ", y=" and d 4 give "x=3, y=4".
     */
    public static String concatMixed(int capacity, String a, int b, String c, int d) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String concatWithBuilder(int capacity, String a, String b) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
