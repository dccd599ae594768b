/*
 * Wraps one Android SharedPreferences file and a single Editor created from it at construction, so
 * reads go straight to the stored values while writes collect in that editor until commit() is
 * called. When the context passed in is null, both fields stay null, every getter returns its
 * default, and every put, clear and commit does nothing. Callers must call commit() after put or
 * clearEditor calls for the changes to be stored.
 */
package com.qualatra.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 描述：SharedPreferences 管理类<br>
 */
public class SharedPreferenceManager {
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;
    /**
     * Preference file name used by the constructors that take no name.
     */
    public static final String DEFAULT_PREFERENCE_NAME = "vwInfo";

    public SharedPreferenceManager(Context context) {
        this(context ,DEFAULT_PREFERENCE_NAME ,Context.MODE_PRIVATE);
    }

    public SharedPreferenceManager(Context context , int mode){
        this(context ,DEFAULT_PREFERENCE_NAME , mode);
    }

    public SharedPreferenceManager(Context context , String preferenceName){
        this(context ,preferenceName , Context.MODE_PRIVATE);
    }

    /**
     * All other constructors delegate here. The editor is created once and reused, so values put
     * through it stay pending across calls until commit().
     */
    public SharedPreferenceManager(Context context ,  String preferenceName ,  int mode){
        if(context != null){
            preference = context.getSharedPreferences(preferenceName ,mode);
            editor = preference.edit();
        }
    }

    /**
     * Writes pending edits synchronously through Editor.commit(); its boolean result is not passed
     * back to the caller.
     */
    public void commit(){
        if(editor != null){
            editor.commit();
        }
    }

    /**
     * Getters see only committed values of the file; puts still pending in the shared editor are
     * not visible until commit().
     */
    public boolean getBoolean(String key, boolean defValue){
        if(preference != null){
            return preference.getBoolean(key ,defValue);
        }
        return defValue;
    }

    public float getFloat(String key, float defValue){
        if(preference != null){
            return preference.getFloat(key ,defValue);
        }
        return defValue;
    }


    public int getInt(String key, int defValue){
        if(preference != null){
            return preference.getInt(key ,defValue);
        }
        return defValue;
    }

    public long getLong(String key, long defValue){
        if(preference != null){
            return preference.getLong(key ,defValue);
        }
        return defValue;
    }

    public String getString(String key, String defValue){
        if(preference != null){
            return preference.getString(key ,defValue);
        }
        return defValue;
    }

    public Set<String> getStringSet(String key, Set<String> defValues){
        if(preference != null){
            return preference.getStringSet(key ,defValues);
        }
        return defValues;
    }

    /**
     * Each put only stages the value in the shared editor; nothing is stored until commit().
     */
    public void putBoolean(String key, boolean value){
        if(editor != null){
            editor.putBoolean(key ,value);
        }
    }

    public void putFloat(String key, float value){
        if(editor != null){
            editor.putFloat(key ,value);
        }
    }

    public void putInt(String key, int value){
        if(editor != null){
            editor.putInt(key ,value);
        }
    }

    public void putLong(String key, long value){
        if(editor != null){
            editor.putLong(key ,value);
        }
    }

    public void putString(String key, String value){
        if(editor != null){
            editor.putString(key ,value);
        }
    }

    public void putStringSet(String key, Set<String> values){
        if(editor != null){
            editor.putStringSet(key ,values);
        }
    }

    /**
     * Editor.clear() marks every key in the file for removal at the next commit; the clear is
     * applied before other puts in the same editor, so values put alongside it survive the commit.
     */
    public void clearEditor(){
        if(editor != null){
            editor.clear();
        }
    }
}
