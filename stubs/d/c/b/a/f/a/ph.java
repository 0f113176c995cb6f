// Stand-in for Google ads' mediation listener, under its obfuscated name: a is the remote listener it hands on to.
package d.c.b.a.f.a;

import android.os.Bundle;
import android.os.RemoteException;

public final class ph {
    public final Remote a;

    public ph(Remote a) {
        this.a = a;
    }

    public interface Remote {
        void Q(Bundle metadata) throws RemoteException;
    }
}
