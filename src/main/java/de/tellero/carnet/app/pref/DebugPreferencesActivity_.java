/*
 * Subclass of DebugPreferencesActivity that performs its wiring. init_ creates the preference
 * helper and the manager instances before the parent onCreate needs them. The
 * addPreferencesFromResource override looks up each preference by its key string and attaches
 * click listeners to the parent's action methods. It also keeps a class-keyed bean map, and
 * IntentBuilder_ builds the launch intent from a context or a support fragment.
 */
package de.tellero.carnet.app.pref;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.security.CryptoManager_;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity to read and write debug debugPreferences.
 */
public final class DebugPreferencesActivity_
    extends de.tellero.carnet.app.pref.DebugPreferencesActivity
    implements BeanHolder, HasViews
{

    /**
     * Receives setContentView notifications for this activity; it is installed as the current
     * notifier only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after onCreate, so view-change listeners
        // registered during creation attach to this activity's notifier and not to an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, because addLogMail and addDeviceCapabilities there read
        // debugPreferences, cryptoManager and fingerprintManager.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        debugPreferences = new DebugPreferences_(this);
        // Null root fragment: the managers are created against the activity context alone, and
        // each getInstance_ call creates a new object.
        debugManager = DebugManager_.getInstance_(this, null);
        cryptoManager = CryptoManager_.getInstance_(this, null);
        fingerprintManager = FingerprintManager_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has set the content, so listeners see the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DebugPreferencesActivity_.IntentBuilder_ intent(Context context) {
        return new DebugPreferencesActivity_.IntentBuilder_(context);
    }

    public static DebugPreferencesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new DebugPreferencesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for classes that were never put; the unchecked cast relies on putBean
        // storing a value of the key's type.
        return (T) beans_.get(clazz);
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        // findPreference returns null when a key is missing from the XML; the summary code in the
        // parent would then fail on these fields.
        versionCode = findPreference(getString(R.string.pref_debug_version_code));
        timeManagerSupported = findPreference(getString(R.string.pref_debug_timemanager_supported));
        logMail = findPreference(getString(R.string.pref_debug_log_mail));
        androidVersion = findPreference(getString(R.string.pref_debug_android_version));
        hardwareEncryptionSupport = findPreference(getString(R.string.pref_debug_hw_encryption_supported));
        lockScreenConfigured = findPreference(getString(R.string.pref_debug_lock_screen_configured));
        fingerprintSupported = findPreference(getString(R.string.pref_debug_fingerprint_supported));
        {
            // Each block links one keyed preference to an action method. An absent key is skipped.
            // Returning true from the listener marks the click as handled.
            Preference preference = findPreference(getString(R.string.pref_debug_invalidate_token));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.invalidateAuthorizationToken();
                        return true;
                    }
                }
                );
            }
        }
        {
            Preference preference = findPreference(getString(R.string.pref_debug_gcm_invalidate_token));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.invalidateGcmToken();
                        return true;
                    }
                }
                );
            }
        }
        {
            Preference preference = findPreference(getString(R.string.pref_debug_clear_database));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.clearDatabase();
                        return true;
                    }
                }
                );
            }
        }
        {
            Preference preference = findPreference(getString(R.string.pref_debug_open_app_settings));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.openAppSettings();
                        return true;
                    }
                }
                );
            }
        }
        {
            Preference preference = findPreference(getString(R.string.pref_debug_open_app_system_settings));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.openAppSystemSettings();
                        return true;
                    }
                }
                );
            }
        }
        {
            Preference preference = findPreference(getString(R.string.pref_debug_open_location_service));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DebugPreferencesActivity_.this.openLocationSettings();
                        return true;
                    }
                }
                );
            }
        }
    }

    /**
     * Builds the intent that launches this activity, from either a context or a support fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DebugPreferencesActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DebugPreferencesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder context, and the fragment is kept so
            // that results go back to it.
            super(fragment.getActivity(), DebugPreferencesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
