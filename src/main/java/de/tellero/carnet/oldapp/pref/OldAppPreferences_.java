package de.tellero.carnet.oldapp.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatra.vw.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Typed access to the private "OldAppPreferences" file. Reads go through the field methods and
 * writes through edit().
 */
public final class OldAppPreferences_
    extends SharedPreferencesHelper
{

    private Context context_;

    public OldAppPreferences_(Context context) {
        // Renaming this file points reads at a new, empty file, so every value falls back to its
        // default.
        super(context.getSharedPreferences("OldAppPreferences", Context.MODE_PRIVATE));
        context_ = context;
    }

    /**
     * Returns a new editor each call. Its changes are stored only once that editor is applied.
     */
    public OldAppPreferencesEditor_ edit() {
        return new OldAppPreferencesEditor_(getSharedPreferences(), context_);
    }

    /**
     * Contains the search terms the user type into the active account's specific destination search
     * form.
     */
    public StringPrefField searchTermHistory() {
        // The key is a fixed literal, so this value is shared across accounts on the device.
        return stringField("searchTermHistory", (""));
    }

    /**
     * Use this setting to specify the map presentation in the map.
     */
    public IntPrefField mapPresentation() {
        // Both the key and the default come from resources. Changing the key string moves the
        // value to a new key and orphans the stored one.
        return intField(context_.getString(R.string.old_pref_map_presentation_key), context_.getResources().getInteger(R.integer.pref_map_presentation_standard));
    }

    /**
     * Use this setting to specify the units to be applied.
     */
    public IntPrefField units() {
        // The default is read from resources on every call, so changing the resource changes the
        // result for users who never set a value.
        return intField(context_.getString(R.string.old_pref_units_key), context_.getResources().getInteger(R.integer.pref_units_celsius));
    }

    /**
     * Use this setting to specify the distance to be applied.
     */
    public IntPrefField distance() {
        return intField(context_.getString(R.string.old_pref_distance_key), context_.getResources().getInteger(R.integer.pref_distance_metric));
    }

    /**
     * Specified whether the device has been asked for Android Fingerprint authentication or not.
     */
    public BooleanPrefField askedForFingerprint() {
        // The default comes from a bool resource, not a literal.
        return booleanField(context_.getString(R.string.old_pref_asked_for_fingerprint_key), context_.getResources().getBoolean(R.bool.pref_false));
    }

    /**
     * Specifies how long the permission to use fingerprint authentication is valid.
     */
    public StringPrefField fingerprintTimeout() {
        // Stored as a string. Any number it holds must be parsed by the reader.
        return stringField(context_.getString(R.string.old_pref_fingerprint_timeout_key), context_.getResources().getString(R.string.pref_fingerprint_timeout));
    }

    public StringPrefField storedVersionName() {
        // Paired with storedVersionCode. Both take resource keys and defaults.
        return stringField(context_.getString(R.string.old_pref_stored_version_name_key), context_.getResources().getString(R.string.pref_stored_version_name));
    }

    public IntPrefField storedVersionCode() {
        return intField(context_.getString(R.string.old_pref_stored_version_code_key), context_.getResources().getInteger(R.integer.pref_stored_version_code));
    }

    /**
     * To store the destination selection for "work/home" locations independent of the selected account
     */
    public StringPrefField favoriteHome() {
        return stringField("favoriteHome", (""));
    }

    public StringPrefField favoriteWork() {
        return stringField("favoriteWork", (""));
    }

    /**
     * Calculated value, if we should show hidden functions or not.
     */
    public BooleanPrefField showHiddenFunctions() {
        // The default comes from the bool resource named pref_true.
        return booleanField(context_.getString(R.string.old_pref_hidden_functions_flag_key), context_.getResources().getBoolean(R.bool.pref_true));
    }

    /**
     * Calculated value of all available hidden functions as a bitmask.
     */
    public IntPrefField hiddenFunctionsMask() {
        // Read as one int. Each hidden function is one bit.
        return intField(context_.getString(R.string.old_pref_hidden_functions_mask_key), context_.getResources().getInteger(R.integer.pref_hidden_functions_mask));
    }

    public BooleanPrefField databaseAccountMigrationDone() {
        // Literal key with default false, so the flag reads false until it is written.
        return booleanField("databaseAccountMigrationDone", false);
    }

    /**
     * Each method must use exactly the same key as its reader in the outer class, or writes land
     * on a key that is never read.
     */
    public static final class OldAppPreferencesEditor_
        extends EditorHelper<OldAppPreferencesEditor_>
    {

        private Context context_;

        /**
         * Package-private, so it is obtained only through edit().
         */
        OldAppPreferencesEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        /**
         * Contains the search terms the user type into the active account's specific destination search
         * form.
         */
        public StringPrefEditorField<OldAppPreferencesEditor_> searchTermHistory() {
            // Same literal key as the reader.
            return stringField("searchTermHistory");
        }

        /**
         * Use this setting to specify the map presentation in the map.
         */
        public IntPrefEditorField<OldAppPreferencesEditor_> mapPresentation() {
            // The key must match the reader. There is no default here, because defaults apply only
            // on read.
            return intField(context_.getString(R.string.old_pref_map_presentation_key));
        }

        /**
         * Use this setting to specify the units to be applied.
         */
        public IntPrefEditorField<OldAppPreferencesEditor_> units() {
            return intField(context_.getString(R.string.old_pref_units_key));
        }

        /**
         * Use this setting to specify the distance to be applied.
         */
        public IntPrefEditorField<OldAppPreferencesEditor_> distance() {
            return intField(context_.getString(R.string.old_pref_distance_key));
        }

        /**
         * Specified whether the device has been asked for Android Fingerprint authentication or not.
         */
        public BooleanPrefEditorField<OldAppPreferencesEditor_> askedForFingerprint() {
            return booleanField(context_.getString(R.string.old_pref_asked_for_fingerprint_key));
        }

        /**
         * Specifies how long the permission to use fingerprint authentication is valid.
         */
        public StringPrefEditorField<OldAppPreferencesEditor_> fingerprintTimeout() {
            return stringField(context_.getString(R.string.old_pref_fingerprint_timeout_key));
        }

        public StringPrefEditorField<OldAppPreferencesEditor_> storedVersionName() {
            return stringField(context_.getString(R.string.old_pref_stored_version_name_key));
        }

        public IntPrefEditorField<OldAppPreferencesEditor_> storedVersionCode() {
            return intField(context_.getString(R.string.old_pref_stored_version_code_key));
        }

        /**
         * To store the destination selection for "work/home" locations independent of the selected account
         */
        public StringPrefEditorField<OldAppPreferencesEditor_> favoriteHome() {
            // Literal keys, as in the reader methods.
            return stringField("favoriteHome");
        }

        public StringPrefEditorField<OldAppPreferencesEditor_> favoriteWork() {
            return stringField("favoriteWork");
        }

        /**
         * Calculated value, if we should show hidden functions or not.
         */
        public BooleanPrefEditorField<OldAppPreferencesEditor_> showHiddenFunctions() {
            return booleanField(context_.getString(R.string.old_pref_hidden_functions_flag_key));
        }

        /**
         * Calculated value of all available hidden functions as a bitmask.
         */
        public IntPrefEditorField<OldAppPreferencesEditor_> hiddenFunctionsMask() {
            return intField(context_.getString(R.string.old_pref_hidden_functions_mask_key));
        }

        public BooleanPrefEditorField<OldAppPreferencesEditor_> databaseAccountMigrationDone() {
            // Same literal key as the reader.
            return booleanField("databaseAccountMigrationDone");
        }

    }

}
