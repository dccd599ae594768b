/*
 * Subclass that wires DebugPreferencesActivity at runtime. Before the parent onCreate runs, it
 * creates the debug preferences and the three helper beans. When the preference XML is inflated,
 * it looks up every key-bound Preference field and attaches click listeners that call the parent's
 * action methods. It also notifies view-change listeners on each setContentView, keeps a per-class
 * bean map and offers IntentBuilder_ to start the screen from a Context or a support Fragment.
 */
package de.tellero.carnet.oldapp.pref;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.security.CryptoManager_;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebugPreferencesActivity_ extends DebugPreferencesActivity implements BeanHolder, HasViews {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The own notifier is current only during init_ and the parent onCreate; the previous one is
    // restored afterwards, so the swap stays local to this creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ must run before super.onCreate because the parent's onCreate uses debugPreferences,
    // cryptoManager and fingerprintManager when filling summaries.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void addPreferencesFromResource(int preferencesResId) {
    super.addPreferencesFromResource(preferencesResId);
    // The parent's fields are assigned right after inflation; findPreference returns null for a
    // key absent from the XML, and the field then stays null.
    versionCode = findPreference(getString(R.string.old_pref_debug_version_code));
    timeManagerSupported = findPreference(getString(R.string.old_pref_debug_timemanager_supported));
    logMail = findPreference(getString(R.string.old_pref_debug_log_mail));
    androidVersion = findPreference(getString(R.string.old_pref_debug_android_version));
    hardwareEncryptionSupport = findPreference(getString(R.string.old_pref_debug_hw_encryption_supported));
    lockScreenConfigured = findPreference(getString(R.string.old_pref_debug_lock_screen_configured));
    fingerprintSupported = findPreference(getString(R.string.old_pref_debug_fingerprint_supported));
    Preference preference_old_pref_debug_invalidate_token = findPreference(getString(R.string.old_pref_debug_invalidate_token));
    // Each click listener is attached only if its key exists in the inflated XML, and returning
    // true marks the click as handled.
    if (preference_old_pref_debug_invalidate_token!= null) {
      preference_old_pref_debug_invalidate_token.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          invalidateAuthorizationToken();
          return true;
        }
      }
      );
    }
    Preference preference_old_pref_debug_gcm_invalidate_token = findPreference(getString(R.string.old_pref_debug_gcm_invalidate_token));
    if (preference_old_pref_debug_gcm_invalidate_token!= null) {
      preference_old_pref_debug_gcm_invalidate_token.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          invalidateGcmToken();
          return true;
        }
      }
      );
    }
    Preference preference_old_pref_debug_clear_database = findPreference(getString(R.string.old_pref_debug_clear_database));
    if (preference_old_pref_debug_clear_database!= null) {
      preference_old_pref_debug_clear_database.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          clearDatabase();
          return true;
        }
      }
      );
    }
    Preference preference_old_pref_debug_open_app_settings = findPreference(getString(R.string.old_pref_debug_open_app_settings));
    if (preference_old_pref_debug_open_app_settings!= null) {
      preference_old_pref_debug_open_app_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          openAppSettings();
          return true;
        }
      }
      );
    }
    Preference preference_old_pref_debug_open_app_system_settings = findPreference(getString(R.string.old_pref_debug_open_app_system_settings));
    if (preference_old_pref_debug_open_app_system_settings!= null) {
      preference_old_pref_debug_open_app_system_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          openAppSystemSettings();
          return true;
        }
      }
      );
    }
    Preference preference_old_pref_debug_open_location_service = findPreference(getString(R.string.old_pref_debug_open_location_service));
    if (preference_old_pref_debug_open_location_service!= null) {
      preference_old_pref_debug_open_location_service.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          openLocationSettings();
          return true;
        }
      }
      );
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Waiting listeners are notified after every content change, whichever setContentView overload
    // is used.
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

  private void init_(Bundle savedInstanceState) {
    // Beans are created with a null root fragment because the activity owns them; DebugManager_
    // returns a new instance on every call.
    debugPreferences = new OldDebugPreferences_(this);
    debugManager = DebugManager_.getInstance_(this, null);
    cryptoManager = CryptoManager_.getInstance_(this, null);
    fingerprintManager = FingerprintManager_.getInstance_(this, null);
  }

  /**
   * These are the entry points for starting this screen; the Fragment variant routes results back
   * to that fragment.
   */
  public static DebugPreferencesActivity_.IntentBuilder_ intent(Context context) {
    return new DebugPreferencesActivity_.IntentBuilder_(context);
  }

  public static DebugPreferencesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new DebugPreferencesActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    // Returns null for a class never passed to putBean; the map holds one bean per class, and a
    // second put replaces the first.
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
  public<T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
    // assignment.
    return (T) findViewById(id);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<DebugPreferencesActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DebugPreferencesActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached, since its activity serves as the context for the intent.
      super(fragment.getActivity(), DebugPreferencesActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // With a fragment, the result is delivered to that fragment's onActivityResult.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        // A non-Activity context cannot receive a result, so the activity is then started plainly
        // and requestCode is ignored; lastOptions are passed only on the Activity path.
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
