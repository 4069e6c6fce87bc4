/*
 * Reads optional values from org.json objects and writes values into them only when they carry
 * content. The readers return null when a key is absent, so callers can tell an absent key from
 * zero. The writers skip a null target object, null or empty values and false flags, and they log
 * failures instead of throwing.
 */
package com.ralnevio.documentreader.api.internal.utils;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns null for a missing key, a non-array value or an empty array; elements that are not
     * numbers become 0 through optInt.
     */
    public static int[] optIntArray(JSONObject jsonObject, String key) {
        JSONArray array = jsonObject.optJSONArray(key);
        int[] ints = null;
        if (array != null && array.length() > 0) {
            ints = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                ints[i] = array.optInt(i);
            }
        }
        return ints;
    }

    @Nullable
    public static Integer optIntegerField(JSONObject jsonObject, String key) {
        Integer i = null;
        // has() separates a missing key, which gives null, from a present one; a present
        // non-numeric value still gives 0.
        if (jsonObject.has(key))
            i = jsonObject.optInt(key);
        return i;
    }

    @Nullable
    public static String optStringField(JSONObject jsonObject, String key) {
        String string = null;
        if (jsonObject.has(key))
            string = jsonObject.optString(key);
        return string;
    }

    /**
     * Only true is written, so a false flag leaves the key out entirely.
     */
    public static void putBooleanIfTrue(JSONObject object, String field, boolean value) {
        if (object != null && value) {
            try {
                object.put(field, true);
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }
    }

    public static void putIntArray(JSONObject object, String field, int[] value) {
        if (object != null && value != null && value.length > 0) {
            JSONArray array = new JSONArray();
            for (int i : value) {
                array.put(i);
            }
            try {
                object.put(field, array);
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }
    }

    public static void putJsonOrString(JSONObject object, String field, String value) {
        if (object != null && field != null && value != null) {
            try {
                // Values starting with "{" are parsed as nested objects, so {"a":1} is stored as
                // an object; if parsing fails, the error is logged and the field is not set.
                if (value.startsWith("{")) {
                    object.put(field, new JSONObject(value));
                } else {
                    object.put(field, value);
                }
            } catch (Exception e){
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }
    }


    public static void putObjectArray(JSONObject object, String field, Object[] value) {
        // A null or empty array leaves the field absent rather than writing an empty JSON array.
        if (object != null && value != null && value.length > 0) {
            JSONArray array = new JSONArray();
            for (Object i: value) {
                array.put(i);
            }
            try {
                object.put(field, array);
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }
    }

    public static void putValueIfNotNull(JSONObject object, String field, Object value) {
        if (object != null && value != null)
            try {
                object.put(field, value);
            }catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
    }
}
