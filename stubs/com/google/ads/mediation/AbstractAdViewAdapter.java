// Stand-in for Google ads' mediation adapter: holds its mediation listener and its ad.
package com.google.ads.mediation;

import d.c.b.a.f.a.wo2;

public abstract class AbstractAdViewAdapter {
    public Object listener;
    public Ad ad;

    public static Object zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static Ad zzb(AbstractAdViewAdapter adapter) {
        return adapter.ad;
    }

    /** An ad: a_4 is its ad manager. */
    public static final class Ad {
        public wo2 a_4;
    }
}
