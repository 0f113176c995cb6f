// Stand-in for Google ads' remote ad manager, under its obfuscated name.
package d.c.b.a.f.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface en2 {
    /** The ad's metadata. */
    Bundle M1() throws RemoteException;
}
