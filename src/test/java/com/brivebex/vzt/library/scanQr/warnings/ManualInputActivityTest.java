package com.brivebex.vzt.library.scanQr.warnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * Pile-code charging, the typed number's rule: a number of the wrong length is refused unsent (a right one opens the
 * pile: ChargingStartInfoActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ManualInputActivityTest {
    private VztBackend backend;
    private ManualInputActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        activity = Robolectric.buildActivity(ManualInputActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNumberOfTheWrongLengthIsRejectedUnsent() {
        ((EditText) activity.findViewById(R.id.et_number)).setText("1234");
        activity.findViewById(R.id.btn_next).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());
        assertTrue(backend.requests().isEmpty());
    }
}
