/*
 * Typed access to the private "DebugPreferences" shared-preferences file, the same file the debug
 * activity points its preference manager at. Each getter returns a field for one key, and most
 * keys come from string resources so they match the preference XML; mockStage uses a literal key.
 * edit() returns an editor whose methods name the same keys, so chained writes go to the same
 * entries.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

import de.tellero.carnet.app.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Debug debugPreferences
 */
public final class DebugPreferences_
    extends SharedPreferencesHelper
{

    private Context context_;

    public DebugPreferences_(Context context) {
        // The name literal has to stay equal to DebugPreferencesActivity.PREF_NAME, or the screen
        // and this helper would read different files.
        super(context.getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE));
        context_ = context;
    }

    public de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_ edit() {
        // Each call creates a new editor bound to the same shared preferences and context.
        return new de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_(getSharedPreferences(), context_);
    }

    public BooleanPrefField useShortUpdateDateTime() {
        // Default false when the key has never been written.
        return booleanField(context_.getString(R.string.pref_debug_short_update_data_time), false);
    }

    public StringPrefField logMail() {
        // Falls back to the literal default when no address has been stored.
        return stringField(context_.getString(R.string.pref_debug_log_mail), "debug-log@mail.example");
    }

    public StringPrefField mockStage() {
        // The key is a literal rather than a resource string, so it cannot match an XML preference
        // keyed by resource; the default is empty.
        return stringField("mockStage", "");
    }

    public StringPrefField gcmSenderId() {
        return stringField(context_.getString(R.string.pref_debug_gcm_sender), "");
    }

    /**
     * Editor counterpart of the getters; each method returns a field typed to this editor so that
     * writes can be chained.
     */
    public static final class DebugPreferencesEditor_
        extends EditorHelper<de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_>
    {

        private Context context_;

        DebugPreferencesEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        public BooleanPrefEditorField<de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_> useShortUpdateDateTime() {
            // Uses the same resource key as the getter, so written values are read back by
            // useShortUpdateDateTime.
            return booleanField(context_.getString(R.string.pref_debug_short_update_data_time));
        }

        public StringPrefEditorField<de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_> logMail() {
            return stringField(context_.getString(R.string.pref_debug_log_mail));
        }

        public StringPrefEditorField<de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_> mockStage() {
            return stringField("mockStage");
        }

        public StringPrefEditorField<de.tellero.carnet.app.pref.DebugPreferences_.DebugPreferencesEditor_> gcmSenderId() {
            return stringField(context_.getString(R.string.pref_debug_gcm_sender));
        }

    }

}
