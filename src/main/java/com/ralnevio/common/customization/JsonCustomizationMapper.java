/*
 * Builds a JsonCustomization object graph from a JSONObject by reflection. fromJson hands the
 * object to parseObject, which creates the class with its no-argument constructor, walks its
 * declared fields and calls the matching "set" + capitalized-name setter for each. Interface-typed
 * fields are treated as generic collections whose element class is the field's first type
 * argument. parseArray fills an ArrayList of those elements and calls back into parseObject for
 * nested objects. Any reflection or JSON failure propagates up to fromJson, which logs it and
 * returns null.
 */
package com.ralnevio.common.customization;

import app.telemetry.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonCustomizationMapper {

    /**
     * Assumes a non-empty name: a field called "color" becomes "Color", so the setter looked up is
     * setColor.
     */
    private static String capitalize(String str) {
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Returns null both for null input and when any step of the mapping throws, so callers cannot
     * tell the two cases apart.
     */
    public static JsonCustomization fromJson(JSONObject obj) {
        if (obj == null)
            return null;

        try {
            return (JsonCustomization) parseObject(obj, JsonCustomization.class);
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor and, for each mapped field, a declared setter
     * whose single parameter type is exactly the field's type.
     */
    private static Object parseObject(JSONObject obj, Class clazz) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException, JSONException {
        Object object = clazz.newInstance();

        for (Field field : object.getClass().getDeclaredFields()) {

            // Looks the field up again by its own name, so f and field refer to the same declared
            // field.
            Field f = object.getClass().getDeclaredField(field.getName());

            // Interface fields must be parameterized, e.g. List<Item> yields element class Item; a
            // raw type fails the ParameterizedType cast and a wildcard fails the Class cast.
            if (f.getType().isInterface()) {
                Method setter = object.getClass().getDeclaredMethod("set" + capitalize(field.getName()), field.getType());
                JSONArray array = obj.optJSONArray(field.getName());
                ParameterizedType collection = (ParameterizedType) f.getGenericType();
                Class elementClass = (Class) collection.getActualTypeArguments()[0];
                setter.invoke(object, parseArray(array, elementClass));
            } else {
                // optString returns "" for a missing key, so absent keys and empty strings leave
                // the field at its constructor default; nested objects and numbers pass because
                // their string form is non-empty.
                if (obj.optString(field.getName()).length() > 0) {
                    Method setter = object.getClass().getDeclaredMethod("set" + capitalize(field.getName()), field.getType());
                    JSONObject subObj = obj.optJSONObject(field.getName());
                    // Plain values go to the setter as-is, except for Double setters, which get
                    // getDouble so that a JSON integer such as 3 arrives as 3.0 rather than as an
                    // Integer.
                    if (subObj == null)
                        if (setter.getParameterTypes()[0] == Double.class)
                            setter.invoke(object, obj.getDouble(field.getName()));
                        else
                            setter.invoke(object, obj.opt(field.getName()));
                    else
                        setter.invoke(object, parseObject(obj.optJSONObject(field.getName()), field.getType()));
                }
            }
        }
        return object;
    }

    /**
     * Every array element must be a JSON object, since getJSONObject throws otherwise; each
     * element's fields are mapped by the same rules as in parseObject.
     */
    private static Object parseArray(JSONArray arr, Class clazz) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException, JSONException {
        ArrayList list = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            Object object = clazz.newInstance();

            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.getType().isInterface()) {
                    Method setter = object.getClass().getDeclaredMethod("set" + capitalize(field.getName()), field.getType());
                    JSONArray array = obj.optJSONArray(field.getName());
                    ParameterizedType collection = (ParameterizedType) field.getGenericType();
                    Class elementClass = (Class) collection.getActualTypeArguments()[0];
                    setter.invoke(object, parseArray(array, elementClass));
                } else {
                    if (obj.optString(field.getName()).length() > 0) {
                        Method setter = object.getClass().getDeclaredMethod("set" + capitalize(field.getName()), field.getType());
                        JSONObject subObj = obj.optJSONObject(field.getName());
                        if (subObj == null)
                            if (setter.getParameterTypes()[0] == Double.class)
                                setter.invoke(object, obj.getDouble(field.getName()));
                            else
                                setter.invoke(object, obj.opt(field.getName()));
                        else
                            setter.invoke(object, parseObject(obj.getJSONObject(field.getName()), field.getType()));
                    }
                }
            }
            list.add(object);
        }

        return list;
    }
}
