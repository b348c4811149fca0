package com.jtkj.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings, kept in the preferences file "jtkj_common". The key "address" holds the
 * host that files are sent to.
 */
public class SharedPreferencesUtil {
    public static final String NAME = "jtkj_common";
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
