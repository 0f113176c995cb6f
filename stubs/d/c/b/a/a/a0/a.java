// Stand-in for Google ads' ad callback base, under its obfuscated name: B() is told when an ad's metadata changes.
package d.c.b.a.a.a0;

public abstract class a {

    public void B() {
    }
}
