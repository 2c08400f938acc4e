package app.util;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

import infoc.serialize.Logger;

/**
 * Session ids and JSON-to-ContentValues conversion for the reporter.
 */
public final class DeviceUtils2 {

    /**
     * Top-level fields of a JSON object, keeping numbers, booleans and strings as such; other
     * values are put as their JSON text. Bad JSON gives an empty set.
     */
    public static ContentValues toContentValues(String json) {
        ContentValues values = new ContentValues();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else if (value == JSONObject.NULL) {
                    values.putNull(key);
                } else {
                    values.put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return values;
    }

    /**
     * A new random session id, 32 hex digits.
     */
    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
