/*
 * Debug settings screen that shows build and device facts as preference summaries and runs
 * maintenance actions on click. onCreate points the preference manager at its own
 * shared-preferences file, inflates the preference XML and then fills the summaries. The key-bound
 * fields and click handlers are bound once the XML is inflated, so the summary methods must run
 * after addPreferencesFromResource. Clicks call DebugManager, the DBFlow database or AndroidUtils
 * screens.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.qualatra.vw.R;
import com.raizlabs.android.dbflow.config.FlowManager;

import de.tellero.carnet.oldapp.security.CryptoManager;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager;
import de.tellero.carnet.oldapp.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class DebugPreferencesActivity extends PreferenceActivity {

	@Pref
	OldDebugPreferences_ debugPreferences;

	@Bean
	DebugManager debugManager;

	@Bean
	CryptoManager cryptoManager;

	@Bean
	FingerprintManager fingerprintManager;

	public static final String PREF_NAME = "OldDebugPreferences";

	@PreferenceByKey(R.string.old_pref_debug_version_code)
	Preference versionCode;

	@PreferenceByKey(R.string.old_pref_debug_timemanager_supported)
	Preference timeManagerSupported;

	@PreferenceByKey(R.string.old_pref_debug_log_mail)
	Preference logMail;

	@PreferenceByKey(R.string.old_pref_debug_android_version)
	Preference androidVersion;

	@PreferenceByKey(R.string.old_pref_debug_hw_encryption_supported)
	Preference hardwareEncryptionSupport;

	@PreferenceByKey(R.string.old_pref_debug_lock_screen_configured)
	Preference lockScreenConfigured;

	@PreferenceByKey(R.string.old_pref_debug_fingerprint_supported)
	Preference fingerprintSupported;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The file name must be set before inflating, so stored values such as the log mail are
		// read from and written to OldDebugPreferences.
		getPreferenceManager().setSharedPreferencesName(PREF_NAME);
		addPreferencesFromResource(R.xml.debug_preferences);

		// These methods read the preference fields, which are bound only by the inflation above.
		addBuildNumber();
		addLogMail();
		addDeviceCapabilities();
		addTimeManagerSupportedFlag();
	}

	// Event for pref_old_pref_debug_invalidate_token
	// Description: Invalidates the authorization token
	@PreferenceClick(R.string.old_pref_debug_invalidate_token)
	void invalidateAuthorizationToken() {
		debugManager.invalidateAuthorizationToken();
	}
	// End of event

	// Event for pref_old_pref_debug_gcm_invalidate_token
	// Description: Invalidates the gcm token
	@PreferenceClick(R.string.old_pref_debug_gcm_invalidate_token)
	void invalidateGcmToken() {
		debugManager.invalidateGcmToken();
	}
	// End of event

	// Event for pref_old_pref_debug_clear_database
	// Description: Clear persistence
	@PreferenceClick(R.string.old_pref_debug_clear_database)
	void clearDatabase() {
		// Resets the DBFlow database declared by PersistenceConfiguration, with this activity as
		// context.
		FlowManager.getDatabase(PersistenceConfiguration.class).reset(this);
	}
	// End of event

	// Event for pref_old_pref_debug_open_app_settings
	// Description: opens the AppSettingsScreen
	@PreferenceClick(R.string.old_pref_debug_open_app_settings)
	void openAppSettings() {
		AndroidUtils.openAppSettingsScreen(this);
	}
	// End of event

	// Event for pref_old_pref_debug_open_app_system_settings
	// Description: opens the AppSystemSettingsScreen
	@PreferenceClick(R.string.old_pref_debug_open_app_system_settings)
	void openAppSystemSettings() {
		AndroidUtils.openSystemSettingsScreen(this);
	}
	// End of event

	// Event for pref_old_pref_debug_open_location_service
	// Description: opens the Location Source Settings
	@PreferenceClick(R.string.old_pref_debug_open_location_service)
	void openLocationSettings() {
		AndroidUtils.openLocationSourceSettings(this);
	}
	// End of event

	private void addBuildNumber() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode.setSummary(getString(R.string.pref_debug_version_code) + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the summary keeps its XML text and only the message is
			// logged.
			L.e(e.getMessage());
		}
	}

	private void addTimeManagerSupportedFlag() {
		// The summary reflects Variant.isTimeManagerEnabled() as read when the screen is created.
		timeManagerSupported.setSummary(Variant.isTimeManagerEnabled() ? "Enabled" : "Disabled");
	}

	private void addLogMail() {
		// The summary starts with the stored value and then mirrors each edit; returning true lets
		// the preference system store the new value.
		logMail.setSummary(debugPreferences.logMail().get());
		logMail.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				logMail.setSummary(newValue.toString());
				return true;
			}
		});
	}

	private void addDeviceCapabilities() {
		// String.valueOf turns the SDK level and each boolean check into text; for example, level
		// 29 shows "29" and a secured device shows "true".
		androidVersion.setSummary(String.valueOf(Build.VERSION.SDK_INT));
		lockScreenConfigured.setSummary(String.valueOf(cryptoManager.isDeviceSecured()));
		hardwareEncryptionSupport.setSummary(String.valueOf(cryptoManager.isHardwareEncryptionSupported()));
		fingerprintSupported.setSummary(String.valueOf(fingerprintManager.isFingerprintFeatureAvailable()));
	}
}
