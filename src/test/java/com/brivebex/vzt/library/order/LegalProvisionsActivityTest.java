package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.Main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Company info, terms: agreeing to both terms is recorded at the app back-end; scan charging opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LegalProvisionsActivityTest {
    private VztBackend backend;
    private String appBaseUrl;
    private Main.OpenScanCharging opened;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        HeaderInterceptor.setAllHosts(backend.url());
        RetrofitManager.reset();
        BaseUserInfo.getDefault().setUserId("u7");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Subscribe
    public void onOpenScanCharging(Main.OpenScanCharging event) {
        opened = event;
    }

    @Test
    public void agreeingIsRecordedAndOpensScanCharging() throws Exception {
        LegalProvisionsActivity activity = Robolectric.buildActivity(LegalProvisionsActivity.class).setup().get();

        ((CheckBox) activity.findViewById(R.id.cb_select_all)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_select_all_1)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();
        MainLoop.waitFor(() -> opened != null);

        assertTrue(backend.hasConsented("u7"));
        assertNotNull(opened);
        assertTrue(activity.isFinishing());
    }
}
