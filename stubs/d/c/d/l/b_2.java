// Stand-in for Firebase's database error, under its obfuscated name.
package d.c.d.l;

public final class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
