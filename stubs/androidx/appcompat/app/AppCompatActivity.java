// Stand-in for AppCompat's activity (served only as an AAR), the screens' base class: a framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * A bare Activity here, so no AppCompat theme is required, unlike AppCompat's class.
 */
public class AppCompatActivity extends Activity {
}
