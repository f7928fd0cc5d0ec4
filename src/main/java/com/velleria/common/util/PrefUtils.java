/*
 * Stores and reads SharedPreferences values, by default in the file share_data in private mode.
 * put picks the typed setter from the runtime class of value, and get picks the typed getter from
 * the class of defaultValue. A value must therefore be read back with a default of the same type.
 * Any other type, such as Double, is stored and read as its toString text.
 */
package com.velleria.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：读取时由默认值的类型决定读取的类型
 */
public class PrefUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context, fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double 1.5 is stored as the string "1.5". A null value goes to putString with
            // null, which SharedPreferences treats like removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, FILE_NAME, key, defaultValue);
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context, fileName);
        if (defaultValue instanceof Boolean) {
            // Reading a key stored with another type throws ClassCastException from
            // SharedPreferences: for example, a key put as Integer 5 and read with the default 5L.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Null and non-primitive defaults read the key as a string.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        // remove works only on the default file, while clear needs an explicit file name.
        getSp(context, FILE_NAME).edit().remove(key).apply();
    }

    public static void clear(Context context, String fileName) {
        getSp(context, fileName).edit().clear().apply();
    }
}
