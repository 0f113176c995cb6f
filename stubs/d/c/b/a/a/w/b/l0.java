// Stand-in for Play services' preconditions, under their obfuscated name.
package d.c.b.a.a.w.b;

import android.os.Looper;
import android.text.TextUtils;

public final class l0 {

    /** Refuses a null or empty value; returns it otherwise. */
    public static String f(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /** Refuses a call off the main thread. */
    public static void d(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
