/*
 * Exposes the gcmToken preference stored in the SharedPreferences file named OldPushSharedPrefs.
 * It is read through gcmToken() and written through the editor returned by edit().
 */
package de.tellero.carnet.oldapp.push;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class OldPushSharedPrefs_ extends SharedPreferencesHelper {

    public OldPushSharedPrefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("OldPushSharedPrefs", 0));
    }

    public OldPushSharedPrefsEditor_ edit() {
        return new OldPushSharedPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField gcmToken() {
        // Reads fall back to an empty string when no token has been stored.
        return stringField("gcmToken", "");
    }

    public static final class OldPushSharedPrefsEditor_ extends EditorHelper<OldPushSharedPrefsEditor_> {

        OldPushSharedPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Writes go to the same gcmToken key the reader uses, so both names must stay identical.
         */
        public StringPrefEditorField<OldPushSharedPrefsEditor_> gcmToken() {
            return stringField("gcmToken");
        }
    }
}
