// Stand-in for Firebase's data snapshot, under its obfuscated name: a value read from the database
// (a Map for an object, a List for an array), whose children are snapshots too.
package d.c.d.l;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a {
    public final Indexed a_4;

    public a(Object value) {
        this.a_4 = new Indexed(new Node(value));
    }

    /** The children, in the order the data holds them. */
    public a$a a() {
        Object value = a_4.d_4.getValue();
        List<a> children = new ArrayList<>();
        if (value instanceof Map) {
            // Children come in the JSON file's key order here, while Firebase orders a snapshot's
            // children by key.
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new a(child));
            }
        } else if (value instanceof List) {
            for (Object child : (List<?>) value) {
                children.add(new a(child));
            }
        }
        return new a$a(children);
    }

    public static final class Indexed {
        public final Node d_4;

        Indexed(Node node) {
            this.d_4 = node;
        }
    }

    public static final class Node {
        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
