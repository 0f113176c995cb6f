// Stand-in for Firebase's class mapper, under its obfuscated name: makes an instance of a class from a
// snapshot's value, setting each public field that the value's Map names.
package d.c.d.l.r.v0.l;

import java.lang.reflect.Field;
import java.util.Map;

public final class a {

    public static <T> T b(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = type.getField(String.valueOf(entry.getKey()));
                } catch (NoSuchFieldException unknown) {
                    continue;
                }
                // Values go in unconverted, so a Long into an int field throws here, while
                // Firebase's mapper converts numbers and nested objects to the field's type.
                field.set(instance, entry.getValue());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make " + type.getName(), e);
        }
    }
}
