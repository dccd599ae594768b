package com.brivebex.vzt.library.util;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The library's key-value store in one SharedPreferences file. init must run once (MyApplication
 * does it) before getInstance is used.
 */
public class SharedPreferencesHelper {
    public static final String FILE_NAME = "vzt_share_data";

    private static SharedPreferencesHelper sInstance;
    private static Context sContext;

    private final SharedPreferences mPreferences;

    private SharedPreferencesHelper(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance = null;
    }

    public static synchronized SharedPreferencesHelper getInstance() {
        if (sInstance == null) {
            if (sContext == null) {
                throw new IllegalStateException("SharedPreferencesHelper.init was not called");
            }
            sInstance = new SharedPreferencesHelper(sContext);
        }
        return sInstance;
    }

    /** Stores a String, Integer, Boolean, Float, Long or String set; other objects (lists of beans) as their JSON, which the readers parse with Gson. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            editor.putString(key, new Gson().toJson(object));
        }
        editor.apply();
    }

    /** The stored value for key, or defaultObject when there is none. */
    public Object getSharedPreference(String key, Object defaultObject) {
        Map<String, ?> all = mPreferences.getAll();
        if (!all.containsKey(key)) {
            return defaultObject;
        }
        return all.get(key);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public boolean contain(String key) {
        return mPreferences.contains(key);
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
