package com.brivebex.vzt.library.ui.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.order.SMSApi;
import com.brivebex.vzt.library.order.SMSAuthenticationActivity;
import com.brivebex.vzt.library.order.bean.CheckAndSaveRequest;
import com.brivebex.vzt.library.order.bean.SendSMSRequest;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Settings, mobile number: deleting the bound number unbinds it and asks for a new one by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingsMobileNumberFragmentTest {
    private static final String PHONE = "13800000002";
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        BaseUserInfo user = BaseUserInfo.getDefault().setUserId("u9");
        SMSApi sms = RetrofitManager.getInstance().createServiceFrom(SMSApi.class);
        sms.send(new SendSMSRequest(PHONE, user)).execute();
        sms.checkAndSave(new CheckAndSaveRequest(PHONE, backend.phones().sentCode(PHONE), user)).execute();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void deletingUnbindsAndOpensSmsBinding() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("phone", PHONE);
        args.putBoolean("isFromMBB", true);
        SettingItemActivity.launch(SettingsMobileNumberFragment.class.getName(), args, settings, true);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingItemActivity activity = Robolectric.buildActivity(SettingItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.tv_mobile_num)).getText().toString());

        activity.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        Intent next = MainLoop.nextStarted(activity);

        assertNotNull(next);
        assertEquals(SMSAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(backend.phones().phone("u9"));
    }
}
