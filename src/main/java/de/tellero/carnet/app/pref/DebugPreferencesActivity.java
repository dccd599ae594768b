/*
 * Debug settings screen built on the framework PreferenceActivity. onCreate points the preference
 * manager at the "DebugPreferences" file and inflates the preference XML. It then fills summaries
 * with the app version, log mail, device security capabilities and time-manager flag. The
 * Preference fields and the managers must be assigned before those summary steps;
 * DebugPreferencesActivity_ assigns them in init_ and in its addPreferencesFromResource override.
 * The package-private action methods are the click targets that the subclass wires to preference
 * entries.
 */
package de.tellero.carnet.app.pref;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.raizlabs.android.dbflow.config.FlowManager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.security.CryptoManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

/**
 * Activity to read and write debug debugPreferences.
 */
public class DebugPreferencesActivity extends PreferenceActivity {

    public static final String PREF_NAME = "DebugPreferences";

    DebugPreferences_ debugPreferences;

    Preference versionCode;

    Preference timeManagerSupported;

    Preference logMail;

    DebugManager debugManager;

    CryptoManager cryptoManager;

    FingerprintManager fingerprintManager;

    Preference androidVersion;

    Preference hardwareEncryptionSupport;

    Preference lockScreenConfigured;

    Preference fingerprintSupported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before inflation so that the inflated preferences read and write this file,
        // the same file DebugPreferences_ opens.
        getPreferenceManager().setSharedPreferencesName(PREF_NAME);
        addPreferencesFromResource(R.xml.debug_preferences);
        addBuildNumber();
        addLogMail();
        addDeviceCapabilities();
        addTimeManagerSupportedFlag();
    }

    void invalidateAuthorizationToken() {
        debugManager.invalidateAuthorizationToken();
    }

    void invalidateGcmToken() {
        debugManager.invalidateGcmToken();
    }

    void clearDatabase() {
        // Resets the whole DBFlow database configured by PersistenceConfiguration, using this
        // activity as the context.
        FlowManager.getDatabase(PersistenceConfiguration.class).reset(this);
    }

    void openAppSettings() {
        AndroidUtils.openAppSettingsScreen(this);
    }

    void openAppSystemSettings() {
        AndroidUtils.openSystemSettingsScreen(this);
    }

    void openLocationSettings() {
        AndroidUtils.openLocationSourceSettings(this);
    }

    private void addBuildNumber() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Shows the versionName with a label prefix; the versionCode field is only the
            // preference that displays it.
            versionCode.setSummary(getString(R.string.pref_debug_version_code) + " " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is logged and the summary is left as
            // inflated.
            L.e(e.getMessage());
        }
    }

    private void addTimeManagerSupportedFlag() {
        timeManagerSupported.setSummary(Variant.isTimeManagerEnabled() ? "Enabled" : "Disabled");
    }

    private void addLogMail() {
        // Shows the currently stored log address from DebugPreferences_.
        logMail.setSummary(debugPreferences.logMail().get());
        logMail.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Keeps the summary in step with edits. Returning true lets the preference store
                // the new value.
                logMail.setSummary(newValue.toString());
                return true;
            }
        });
    }

    private void addDeviceCapabilities() {
        // The SDK level number is shown, not a release name.
        androidVersion.setSummary(String.valueOf(Build.VERSION.SDK_INT));
        lockScreenConfigured.setSummary(String.valueOf(cryptoManager.isDeviceSecured()));
        hardwareEncryptionSupport.setSummary(String.valueOf(cryptoManager.isHardwareEncryptionSupported()));
        fingerprintSupported.setSummary(String.valueOf(fingerprintManager.isFingerprintFeatureAvailable()));
    }

}
