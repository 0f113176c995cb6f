// Stand-in for the obfuscated AppCompat activity that every screen extends: a framework Activity.
package c.b.c;

import android.app.Activity;

public class j extends Activity {
}
