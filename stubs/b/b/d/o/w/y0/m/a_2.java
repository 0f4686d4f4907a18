/* Stand-in for the Firebase Realtime Database client (not served here): a_2 converts a node's
 * value to the type asked for. Only String and Boolean are supported; null stays null. */
package b.b.d.o.w.y0.m;

public class a_2 {

    private a_2() {
    }

    public static <T> T b(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            if (value instanceof String || value instanceof Boolean || value instanceof Number) {
                return type.cast(String.valueOf(value));
            }
        } else if (type == Boolean.class) {
            if (value instanceof Boolean) {
                return type.cast(value);
            }
            if ("true".equals(value) || "false".equals(value)) {
                return type.cast(Boolean.valueOf((String) value));
            }
        } else {
            throw new IllegalArgumentException("Only String and Boolean values are supported, not " + type.getName());
        }
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getSimpleName() + " " + value + " to " + type.getSimpleName());
    }
}
