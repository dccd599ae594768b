package com.brivebex.vzt.library.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
 * (the version the home screen compares before asking); declining only tells the user it is needed.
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
        SharedPreferencesHelper.getInstance().remove("last_version");
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    private LegalDisclaimerUpdateDialog disclaimerFromHome() throws InterruptedException {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LegalDisclaimerUpdateDialog.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LegalDisclaimerUpdateDialog.class, next).setup().get();
    }

    @Test
    public void acceptingRecordsThisVersion() throws Exception {
        LegalDisclaimerUpdateDialog disclaimer = disclaimerFromHome();

        disclaimer.findViewById(R.id.btn_accept).performClick();

        assertTrue(disclaimer.isFinishing());
        assertEquals(APKVersionCodeUtils.getVerName(disclaimer),
                SharedPreferencesHelper.getInstance().getSharedPreference("last_version", ""));
    }

    @Test
    public void decliningKeepsItOpen() throws Exception {
        LegalDisclaimerUpdateDialog disclaimer = disclaimerFromHome();

        disclaimer.findViewById(R.id.btn_exit_app).performClick();

        assertFalse(disclaimer.isFinishing());
        assertEquals(disclaimer.getString(R.string.VZT_Popup_Disagree_Notice), ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesHelper.getInstance().getSharedPreference("last_version", null));
    }
}
