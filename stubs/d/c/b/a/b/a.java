// Stand-in for Google ads' logger, under its obfuscated name: writes to the Android log.
package d.c.b.a.b;

import android.util.Log;

public final class a {
    private static final String TAG = "Ads";

    public static void S1(String message) {
        Log.i(TAG, message);
    }

    public static void U1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void L1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
