// Stand-in for a Play services binder interface, under its obfuscated name.
package d.c.b.a.d;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {

    final class a_2 {
        /** The interface behind a binder, or null for none. */
        public static a r0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(a.class.getName());
            return local instanceof a ? (a) local : null;
        }
    }
}
