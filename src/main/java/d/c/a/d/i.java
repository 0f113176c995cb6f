/*
 * Relays data from an adapter to its listener: B reads a Bundle from the wo2 held by zzb and
 * passes it to Q on the listener returned by zza. It does nothing unless both zzb and zza return
 * non-null, and a RemoteException from either remote call is reported through U1 rather than
 * thrown.
 */
package d.c.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.c.b.a.a.w.b.l0;
import d.c.b.a.f.a.en2;
import d.c.b.a.f.a.ph;
import d.c.b.a.f.a.wo2;

public final class i extends d.c.b.a.a.a0.a {

    public final AbstractAdViewAdapter adapter;

    public i(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void B() {
        if (AbstractAdViewAdapter.zzb(adapter) != null) {
            if (AbstractAdViewAdapter.zza(adapter) != null) {
                wo2 adManager = AbstractAdViewAdapter.zzb(adapter).a_4;
                Bundle bundle;
                try {
                    en2 en2Var = adManager.e;
                    // falls back to an empty bundle when no remote is attached
                    bundle = en2Var != null ? en2Var.M1() : new Bundle();
                } catch (RemoteException e) {
                    d.c.b.a.b.a.U1("#007 Could not call remote method.", e);
                    bundle = new Bundle();
                }
                // The cast requires the object returned by zza to be a ph; any other type throws
                // ClassCastException.
                ph listener = (ph) AbstractAdViewAdapter.zza(adapter);
                l0.d("#008 Must be called on the main UI thread.");
                d.c.b.a.b.a.S1("Adapter called onAdMetadataChanged.");
                try {
                    // The bundle is still forwarded after a failed M1 call, in which case it is
                    // empty.
                    listener.a.Q(bundle);
                } catch (RemoteException e) {
                    d.c.b.a.b.a.U1("#007 Could not call remote method.", e);
                }
            }
        }
    }
}
