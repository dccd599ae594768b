/*
 * Gives typed access to the private preferences file named PushSharedPrefs: gcmToken reads the
 * stored string, and edit returns an editor whose gcmToken field writes it.
 */
package de.tellero.carnet.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class PushSharedPrefs_ extends SharedPreferencesHelper {

    public PushSharedPrefs_(Context context) {
        super(context.getSharedPreferences("PushSharedPrefs", Context.MODE_PRIVATE));
    }

    public PushSharedPrefsEditor_ edit() {
        return new PushSharedPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField gcmToken() {
        // When the key has never been written, the field returns the default passed here.
        return stringField("gcmToken", "");
    }

    public static final class PushSharedPrefsEditor_
            extends EditorHelper<PushSharedPrefsEditor_> {


        /**
         * Package-private, so editors come only from edit and always target the same preferences
         * file.
         */
        PushSharedPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<PushSharedPrefsEditor_> gcmToken() {
            return stringField("gcmToken");
        }

    }

}
