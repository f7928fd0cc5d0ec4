/*
 * Process-wide singleton over one private SharedPreferences file, storing and reading string
 * values by key.
 */
package com.velleria.zebratrade.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings (temporary car fields "KEY_*" etc.).
 */
public class AppPreferences {

    private static final String PREF_NAME = "app_preferences";

    private static volatile AppPreferences instance;

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity. The first caller's context decides, and later ones are ignored.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; the new value is readable at once from this
        // instance.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @return the stored text, or null when nothing is stored under the key
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
