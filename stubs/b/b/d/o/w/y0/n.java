/* Stand-in for the Firebase Realtime Database client (not served here): n is one node of the
 * JSON tree. getValue() gives null, a String, Boolean, Long or Double, or for an object a Map
 * (and for an array a List) of such values. */
package b.b.d.o.w.y0;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class n {

    private final Object json;

    /** json is a value out of an org.json tree; JSONObject.NULL and null mean no value. */
    public n(Object json) {
        this.json = json == JSONObject.NULL ? null : json;
    }

    /** The named child; a missing one is a node without a value. */
    public n child(String name) {
        if (json instanceof JSONObject) {
            return new n(((JSONObject) json).opt(name));
        }
        return new n(null);
    }

    public Object getValue() {
        return convert(json);
    }

    private static Object convert(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convert(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                list.add(convert(array.opt(index)));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
