// Stand-in for Firebase's database reference, under its obfuscated name. The data is a JSON tree in the local
// file that the system property database.file names; a read hands the listener the data at this reference's path.
package d.c.d.l;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class l {
    public static final String SETTING = "database.file";

    private final String[] path;

    l(String[] path) {
        this.path = path;
    }

    /** The reference at a path below this one. */
    public l b(String child) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        // Any key is accepted in this stub, while DatabaseReference.child throws DatabaseException
        // for a key holding '.', '#', '$', '[' or ']'.
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new l(keys.toArray(new String[0]));
    }

    /** Reads the data at this reference once and hands it to the listener. */
    public void a(n listener) {
        // The listener is called before this method returns, on the caller's thread, while
        // Firebase calls it later on the main thread.
        Object value;
        try {
            String file = System.getProperty(SETTING);
            if (file == null) {
                throw new IOException("No data file: set the system property " + SETTING);
            }
            value = plain(new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue());
        } catch (IOException | JSONException e) {
            listener.a(new b_2(e.toString()));
            return;
        }
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        listener.b(new a(value));
    }

    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
