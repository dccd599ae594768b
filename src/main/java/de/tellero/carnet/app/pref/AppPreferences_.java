/*
 * Wraps the private SharedPreferences file named AppPreferences so each setting is read and
 * written through a typed field instead of raw keys. Reader methods pair a key with a default.
 * Keys are either fixed strings or string resources, and defaults are literals or resources, all
 * looked up through the stored Context on every call. edit() hands out an editor over the same
 * preferences whose methods repeat only the keys, so a value written through the editor is seen by
 * the reader only while both sides resolve the same key string.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

import de.tellero.carnet.app.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Extends the AndroidAnnotations helper, which holds the SharedPreferences instance passed to
 * super and builds the typed fields; this class only supplies the key and default for each
 * setting.
 */
public final class AppPreferences_
    extends SharedPreferencesHelper
{

    /**
     * Kept so that keys and defaults living in resources can be resolved; both the reader methods
     * and the editor depend on it.
     */
    private Context context_;

    public AppPreferences_(Context context) {
        // MODE_PRIVATE restricts the file to this app, and every instance built with the same file
        // name reads and writes the same stored values.
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
        context_ = context;
    }

    /**
     * Builds a fresh editor on each call, sharing the underlying preferences and context; changes
     * made through it stay pending on that editor until it is applied.
     */
    public AppPreferencesEditor_ edit() {
        return new AppPreferencesEditor_(getSharedPreferences(), context_);
    }

    /**
     * Uses a literal key rather than a resource, with an empty string as the default when nothing
     * has been stored yet.
     */
    public StringPrefField searchTermHistory() {
        return stringField("searchTermHistory", "");
    }

    /**
     * Key and default both come from string resources, so changing the resource value changes
     * which stored entry is read; the editor's method of the same name must resolve the identical
     * key.
     */
    public StringPrefField searchDealerTermHistory() {
        return stringField(context_.getString(R.string.pref_search_dealer_history_key), context_.getResources().getString(R.string.pref_search_dealer_history_defult));
    }

    /**
     * The integer default is read from resources on each call, so a stored value wins and the
     * resource value only applies before the first write.
     */
    public IntPrefField mapPresentation() {
        return intField(context_.getString(R.string.pref_map_presentation_key), context_.getResources().getInteger(R.integer.pref_map_presentation_standard));
    }

    public IntPrefField units() {
        return intField(context_.getString(R.string.pref_units_key), context_.getResources().getInteger(R.integer.pref_units_celsius));
    }

    public IntPrefField distance() {
        return intField(context_.getString(R.string.pref_distance_key), context_.getResources().getInteger(R.integer.pref_distance_metric));
    }

    /**
     * The default comes from a boolean resource rather than a literal, so the fallback can differ
     * per resource configuration.
     */
    public BooleanPrefField askedForFingerprint() {
        return booleanField(context_.getString(R.string.pref_asked_for_fingerprint_key), context_.getResources().getBoolean(R.bool.pref_false));
    }

    public BooleanPrefField signFingerprint() {
        return booleanField(context_.getString(R.string.pref_sign_fingerprint_key), context_.getResources().getBoolean(R.bool.pref_false));
    }

    /**
     * Stored as a string, not a number; callers get text back and must convert it themselves if
     * they need a number.
     */
    public StringPrefField fingerprintTimeout() {
        return stringField(context_.getString(R.string.pref_fingerprint_timeout_key), context_.getResources().getString(R.string.pref_fingerprint_timeout));
    }

    public StringPrefField storedVersionName() {
        return stringField(context_.getString(R.string.pref_stored_version_name_key), context_.getResources().getString(R.string.pref_stored_version_name));
    }

    /**
     * Pairs with storedVersionName, but the two are separate entries and nothing here keeps them
     * in step.
     */
    public IntPrefField storedVersionCode() {
        return intField(context_.getString(R.string.pref_stored_version_code_key), context_.getResources().getInteger(R.integer.pref_stored_version_code));
    }

    /**
     * favoriteHome and favoriteWork use literal keys with empty-string defaults, so an empty
     * result cannot be told apart from an explicitly stored empty string.
     */
    public StringPrefField favoriteHome() {
        return stringField("favoriteHome", "");
    }

    public StringPrefField favoriteWork() {
        return stringField("favoriteWork", "");
    }

    /**
     * Unlike the other boolean settings here, this one falls back to a true resource value.
     */
    public BooleanPrefField showHiddenFunctions() {
        return booleanField(context_.getString(R.string.pref_hidden_functions_flag_key), context_.getResources().getBoolean(R.bool.pref_true));
    }

    public IntPrefField hiddenFunctionsMask() {
        return intField(context_.getString(R.string.pref_hidden_functions_mask_key), context_.getResources().getInteger(R.integer.pref_hidden_functions_mask));
    }

    /**
     * Literal key with a false default, so the migration reads as not done until something stores
     * true under this key.
     */
    public BooleanPrefField databaseAccountMigrationDone() {
        return booleanField("databaseAccountMigrationDone", false);
    }

    /**
     * The token-related string settings below share one default resource, so an unset value of any
     * of them reads back as that same string.
     */
    public StringPrefField tokenType() {
        return stringField(context_.getString(R.string.pref_token_type_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    /**
     * Kept as an int, unlike the long timestamp fields further down, so any value stored here must
     * fit in 32 bits.
     */
    public IntPrefField expires_in() {
        return intField(context_.getString(R.string.pref_expires_in_key), context_.getResources().getInteger(R.integer.pref_expires_in));
    }

    public StringPrefField refresh_token() {
        return stringField(context_.getString(R.string.pref_refresh_token_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    public StringPrefField access_token() {
        return stringField(context_.getString(R.string.pref_access_token_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    public StringPrefField id_token() {
        return stringField(context_.getString(R.string.pref_id_token_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    /**
     * longField takes a long default, so the integer resource value is widened to long before use.
     */
    public LongPrefField pref_timestampRequested_key() {
        return longField(context_.getString(R.string.pref_timestampRequested_key), context_.getResources().getInteger(R.integer.pref_hidden_functions_mask));
    }

    public BooleanPrefField autologinnewapp() {
        return booleanField(context_.getString(R.string.pref_auto_login_new_app_key), context_.getResources().getBoolean(R.bool.pref_false));
    }

    public BooleanPrefField autologinoldapp() {
        return booleanField(context_.getString(R.string.pref_auto_login_old_app_key), context_.getResources().getBoolean(R.bool.pref_false));
    }

    public StringPrefField old_username() {
        return stringField(context_.getString(R.string.pref_old_username_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    public StringPrefField old_psd() {
        return stringField(context_.getString(R.string.pref_old_psd_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    public StringPrefField vwProfile_refresh_token() {
        return stringField(context_.getString(R.string.pref_vwprofile_refresh_token_key), context_.getResources().getString(R.string.pref_token_defult));
    }

    /**
     * Like pref_timestampRequested_key, its long default is widened from an integer resource.
     */
    public LongPrefField vwProfile_timestampRequested() {
        return longField(context_.getString(R.string.pref_vwprofile_timestampRequested_key), context_.getResources().getInteger(R.integer.pref_hidden_functions_mask));
    }

    /**
     * Write side of AppPreferences_. Each method returns a field bound to the same key as the
     * reader method of the same name. Its put call returns this editor, so several changes can be
     * chained before applying them.
     */
    public static final class AppPreferencesEditor_
        extends EditorHelper<AppPreferencesEditor_>
    {

        /**
         * Used only to resolve resource keys; the editor needs no defaults, since writes replace
         * whatever is stored.
         */
        private Context context_;

        /**
         * Package-private, so code in other packages obtains editors through
         * AppPreferences_.edit() rather than building them directly.
         */
        AppPreferencesEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        /**
         * Must keep the literal key searchTermHistory in step with the reader; a mismatch would
         * write an entry the reader never looks at.
         */
        public StringPrefEditorField<AppPreferencesEditor_> searchTermHistory() {
            return stringField("searchTermHistory");
        }

        public StringPrefEditorField<AppPreferencesEditor_> searchDealerTermHistory() {
            return stringField(context_.getString(R.string.pref_search_dealer_history_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> mapPresentation() {
            return intField(context_.getString(R.string.pref_map_presentation_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> units() {
            return intField(context_.getString(R.string.pref_units_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> distance() {
            return intField(context_.getString(R.string.pref_distance_key));
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> askedForFingerprint() {
            return booleanField(context_.getString(R.string.pref_asked_for_fingerprint_key));
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> signFingerprint() {
            return booleanField(context_.getString(R.string.pref_sign_fingerprint_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> fingerprintTimeout() {
            return stringField(context_.getString(R.string.pref_fingerprint_timeout_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> storedVersionName() {
            return stringField(context_.getString(R.string.pref_stored_version_name_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> storedVersionCode() {
            return intField(context_.getString(R.string.pref_stored_version_code_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> favoriteHome() {
            return stringField("favoriteHome");
        }

        public StringPrefEditorField<AppPreferencesEditor_> favoriteWork() {
            return stringField("favoriteWork");
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> showHiddenFunctions() {
            return booleanField(context_.getString(R.string.pref_hidden_functions_flag_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> hiddenFunctionsMask() {
            return intField(context_.getString(R.string.pref_hidden_functions_mask_key));
        }

        /**
         * Literal key matching the reader; writing true here is what flips the migration flag for
         * later reads.
         */
        public BooleanPrefEditorField<AppPreferencesEditor_> databaseAccountMigrationDone() {
            return booleanField("databaseAccountMigrationDone");
        }

        public StringPrefEditorField<AppPreferencesEditor_> tokenType() {
            return stringField(context_.getString(R.string.pref_token_type_key));
        }

        public IntPrefEditorField<AppPreferencesEditor_> expires_in() {
            return intField(context_.getString(R.string.pref_expires_in_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> refresh_token() {
            return stringField(context_.getString(R.string.pref_refresh_token_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> access_token() {
            return stringField(context_.getString(R.string.pref_access_token_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> id_token() {
            return stringField(context_.getString(R.string.pref_id_token_key));
        }

        /**
         * Writes a long to match the reader's long field for the same key.
         */
        public LongPrefEditorField<AppPreferencesEditor_> pref_timestampRequested_key() {
            return longField(context_.getString(R.string.pref_timestampRequested_key));
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> autologinnewapp() {
            return booleanField(context_.getString(R.string.pref_auto_login_new_app_key));
        }

        public BooleanPrefEditorField<AppPreferencesEditor_> autologinoldapp() {
            return booleanField(context_.getString(R.string.pref_auto_login_old_app_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> old_username() {
            return stringField(context_.getString(R.string.pref_old_username_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> old_psd() {
            return stringField(context_.getString(R.string.pref_old_psd_key));
        }

        public StringPrefEditorField<AppPreferencesEditor_> vwProfile_refresh_token() {
            return stringField(context_.getString(R.string.pref_vwprofile_refresh_token_key));
        }

        /**
         * Last editor field; like every method here, it resolves its key from resources each time
         * it is called.
         */
        public LongPrefEditorField<AppPreferencesEditor_> vwProfile_timestampRequested() {
            return longField(context_.getString(R.string.pref_vwprofile_timestampRequested_key));
        }
    }
}
