// Stand-in for Firebase's apps, under their obfuscated name: a registry of apps by name.
package d.c.d;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class a {
    private static final Map<String, a> APPS = new HashMap<>();

    public final g options;

    private a(g options) {
        this.options = options;
    }

    public static synchronized a g(Context context, g options, String name) {
        a app = new a(options);
        // A name already registered is overwritten in this stub, while FirebaseApp.initializeApp
        // throws IllegalStateException.
        APPS.put(name, app);
        return app;
    }

    public static synchronized a d(String name) {
        a app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("No app is registered under the name " + name);
        }
        return app;
    }

    /** Takes this app out of the registry, for a screen that is done with it. */
    public void delete() {
        synchronized (a.class) {
            APPS.values().remove(this);
        }
    }
}
