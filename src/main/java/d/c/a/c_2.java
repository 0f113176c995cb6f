/*
 * Wraps one f built from two ints and delegates equals and hashCode to it, so two c_2 values are
 * equal exactly when their f values are. toString returns that f's m field, and the static fields
 * hold fixed preset instances.
 */
package d.c.a;

import d.c.b.a.a.f;

@Deprecated
public final class c_2 {
    public final f g;

    public c_2(int i, int i2) {
        f size = new f(i, i2);
        this.g = size;
    }

    public c_2(f size) {
        this.g = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof c_2)) {
            return false;
        }
        return this.g.equals(((c_2) obj).g);
    }

    @Override
    public final int hashCode() {
        return this.g.hashCode();
    }

    @Override
    public final String toString() {
        return this.g.m;
    }

    public static final c_2 a = new c_2(-1, -2);
    public static final c_2 b = new c_2(320, 50);
    public static final c_2 c = new c_2(300, 250);
    public static final c_2 d = new c_2(468, 60);
    public static final c_2 e = new c_2(728, 90);
    public static final c_2 f = new c_2(160, 600);

}
