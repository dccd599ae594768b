package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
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

/** Phone binding: the number is bound with the code the SMS brought; then scan charging opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SMSAuthenticationActivityTest {
    private static final String PHONE = "13800000001";
    private VztBackend backend;
    private Main.OpenScanCharging opened;
    private SMSAuthenticationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        BaseUserInfo.getDefault().setUserId("u1");
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SMSAuthenticationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onOpenScanCharging(Main.OpenScanCharging event) {
        opened = event;
    }

    private String sendCode() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(PHONE);
        activity.findViewById(R.id.tv_send).performClick();
        for (int i = 0; i < 100 && backend.phones().sentCode(PHONE) == null; i++) {
            Thread.sleep(50);
        }
        String code = backend.phones().sentCode(PHONE);
        assertNotNull(code);
        return code;
    }

    private void submit(String code, int requests) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText(code);
        activity.findViewById(R.id.tv_next).performClick();
        for (int i = 0; i < 100 && backend.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bindsThePhoneWithTheCodeFromTheSms() throws Exception {
        submit(sendCode(), 2);

        assertEquals(PHONE, backend.phones().phone("u1"));
        assertNotNull(opened);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeLeavesThePhoneUnbound() throws Exception {
        String code = sendCode();
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);

        submit(wrong, 2);

        assertNull(backend.phones().phone("u1"));
        assertNull(opened);
        assertFalse(activity.isFinishing());
    }
}
