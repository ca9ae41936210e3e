/*
 * Every call reopens the preferences file named after a context's package plus "_preferences", in
 * private mode. The overloads without a context use the FApplication instance, so that application
 * must already exist. The methods are instance methods but hold no state, so any instance reads
 * and writes the same file.
 */
package cn.priraren.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.priraren.framework.base.FApplication;

/**
 * Typed put/get over the app's default SharedPreferences file. A getter returns its default when
 * the key is absent.
 */
public class SharePrefBaseUtil {

    private static SharedPreferences sp(Context context) {
        // For a package named "a.b" the file is "a.b_preferences".
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(FApplication.getInstance());
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously. A get
        // right after a put sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores an object already serialised to JSON; read it back with get(key, "").
     */
    public void saveObject(String key, String json) {
        // The JSON text is stored as a plain string, so nothing here checks that it is valid JSON.
        put(key, json);
    }

    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int get(String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // for example a String read through this int getter.
        return sp().getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * These two read the file belonging to the given context's package, which is the same file as
     * sp() when both contexts belong to this app.
     */
    public String get(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
