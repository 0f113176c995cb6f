// Stand-in for the iterator over a Firebase data snapshot's children, under its obfuscated name.
package d.c.d.l;

import java.util.Iterator;

public final class a$a$a implements Iterator<a> {
    private final Iterator<a> children;

    public a$a$a(a$a children) {
        this.children = children.iterator();
    }

    @Override
    public boolean hasNext() {
        return children.hasNext();
    }

    @Override
    public a next() {
        return children.next();
    }
}
