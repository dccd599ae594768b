/*
 * Keeps boolean flags in one private SharedPreferences file named by PREFS_NAME, and reopens that
 * file by name on every call instead of holding it in a field. Writes go through commit, so they
 * are stored before the method returns. Since init wipes every flag, stored values last only until
 * the next init or clear call.
 */
package de.tellero.carnet.oldapp.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceMemoryCache implements IMemoryCache {
    private Context appContext;

    public SharePreferenceMemoryCache(Context context) {
        // Only the application context is kept, so the cache does not hold on to the activity or
        // other short-lived context it was built with.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void init() {
        clear();
    }

    public final static String PREFS_NAME = "MemoryCache";

    @Override
    public void put(String key, boolean value) {

        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    @Override
    public boolean getBoolean(String key) {
        // Restore preferences
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never written reads as false, so use contain to tell it apart from a
        // stored false.
        return settings.getBoolean(key, false);
    }

    @Override
    public boolean contain(String key) {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.contains(key);
    }

    @Override
    public void remove(String key) {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void clear() {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }
}
