package com.brivebex.vzt.library.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.brivebex.vzt.library.version.VersionManager;
import com.brivebex.vzt.library.version.VersionUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Update and disclaimer prompts: the home screen shows the newer version found at start, or first the disclaimer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeMainActivityPromptsTest {
    private VztBackend backend;
    private String appBaseUrl;
    private Application app;
    private ActivityController<HomeMainActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy(); // its screen stops hearing the app's events
        }
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    private HomeMainActivity open() {
        Intent intent = new Intent(app, HomeMainActivity.class).putExtra("autoLogin", true);
        home = Robolectric.buildActivity(HomeMainActivity.class, intent).setup();
        HomeMainActivity activity = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theNewerVersionIsOffered() throws Exception {
        backend.setLatestVersion("V095.0");
        SharedPreferencesHelper.getInstance().put("last_version", APKVersionCodeUtils.getVerName(app));
        VersionManager.getInstance().init("V094.0");
        MainLoop.waitFor(() -> VersionManager.getInstance().needUpdate());

        assertTrue(VersionManager.getInstance().needUpdate());

        HomeMainActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_need_update).getVisibility());
        Dialog offer = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VersionUpdateDialog) {
                offer = dialog;
            }
        }
        assertNotNull(offer);
        assertTrue(((TextView) offer.findViewById(R.id.tv_last_version)).getText().toString().contains("V095.0"));
        // the size and the changes of the offered version
        assertEquals(app.getString(R.string.VZT_UR_Popup_Desc_Size, "25.3 MB"), ((TextView) offer.findViewById(R.id.tv_apk_size)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.tv_update_content)).getText().length() > 0);
    }

    @Test
    public void theDisclaimerComesFirst() {
        SharedPreferencesHelper.getInstance().remove("last_version");

        Intent next = shadowOf(open()).getNextStartedActivity();

        assertNotNull(next);
        assertEquals(LegalDisclaimerUpdateDialog.class.getName(), next.getComponent().getClassName());
    }
}
