// Stand-in for Firebase's Realtime Database, under its obfuscated name: one database an app, read from a local
// JSON file (see l), with no network.
package d.c.d.l;

import java.util.HashMap;
import java.util.Map;

public final class g {
    private static final Map<d.c.d.a, g> DATABASES = new HashMap<>();

    public static synchronized g a(d.c.d.a app) {
        return DATABASES.computeIfAbsent(app, key -> new g());
    }

    /** The root reference. */
    public l b() {
        return new l(new String[0]);
    }
}
