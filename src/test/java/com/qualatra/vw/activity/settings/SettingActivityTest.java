package com.qualatra.vw.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * Settings: the version entries are filled in; this version (SOP2) has no social networks, and a
 * signed-in user whose car has the online unit (OCU) keeps the driving-data settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class SettingActivityTest {

    @Test
    public void showsTheVersionAndTheCarsDrivingDataSettings() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            LegacyRun.signIn();
            LegacyRun.waitFor(() -> AppUserManager.getInstance().getAccountList() != null);
            SettingActivity settings = LegacyRun.start(SettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            PrefsFragment prefs = (PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

            assertEquals(AppInfo.APP_VERSION, prefs.findPreference("versionnumber").getSummary());
            assertNull(prefs.findPreference("socialnetwork"));
            assertNotNull(prefs.findPreference("drivingdata"));
        } finally {
            backend.stop();
        }
    }
}
