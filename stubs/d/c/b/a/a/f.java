// Stand-in for Google ads' ad size, under its obfuscated name: a width and a height, and m, its text.
package d.c.b.a.a;

public final class f {
    private final int width;
    private final int height;
    public final String m;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
        this.m = width + "x" + height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f && ((f) other).width == width && ((f) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
