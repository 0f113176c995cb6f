// Stand-in for Google ads' ad manager, under its obfuscated name: e is its remote, null while none is attached.
package d.c.b.a.f.a;

public final class wo2 {
    public en2 e;
}
