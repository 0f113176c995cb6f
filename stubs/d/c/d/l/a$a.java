// Stand-in for the children of a Firebase data snapshot, under their obfuscated name.
package d.c.d.l;

import java.util.Iterator;
import java.util.List;

public final class a$a implements Iterable<a> {
    private final List<a> children;

    a$a(List<a> children) {
        this.children = children;
    }

    @Override
    public Iterator<a> iterator() {
        return children.iterator();
    }
}
