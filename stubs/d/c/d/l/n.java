// Stand-in for Firebase's value listener, under its obfuscated name.
package d.c.d.l;

public interface n {
    /** The data was read. */
    void b(a snapshot);

    /** The data could not be read. */
    void a(b_2 error);
}
