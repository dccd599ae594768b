/*
 * Opens the home screen with no version recorded, builds the disclaimer screen that the home
 * started, and presses decline and then accept. Declining keeps the screen open, shows a toast and
 * stores nothing. Accepting finishes the screen and stores the app's version name under
 * last_version.
 */
package com.brivebex.vzt.library.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.vzt.VztBackend;

/**
 * Disclaimer prompt: the disclaimer the home screen shows a new version's user is accepted for this version
 * (the version the home screen compares before asking); declining first only tells the user it is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LegalDisclaimerUpdateDialogTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        // With last_version removed, no version is recorded before the home opens.
        SharedPreferencesHelper.getInstance().remove("last_version");
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void decliningOnlyTellsThenAcceptingRecordsThisVersion() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        LegalDisclaimerUpdateDialog disclaimer = Robolectric.buildActivity(LegalDisclaimerUpdateDialog.class,
                HomeScreen.started(home, LegalDisclaimerUpdateDialog.class)).setup().get();

        // Exit does not finish the screen; it shows the disagree notice and writes no version.
        disclaimer.findViewById(R.id.btn_exit_app).performClick();
        assertFalse(disclaimer.isFinishing());
        assertEquals(disclaimer.getString(R.string.VZT_Popup_Disagree_Notice), ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesHelper.getInstance().getSharedPreference("last_version", null));

        // Accept finishes the screen and stores the version name; the read's empty default makes a
        // missing value fail the comparison.
        disclaimer.findViewById(R.id.btn_accept).performClick();
        assertTrue(disclaimer.isFinishing());
        assertEquals(APKVersionCodeUtils.getVerName(disclaimer),
                SharedPreferencesHelper.getInstance().getSharedPreference("last_version", ""));
    }
}
