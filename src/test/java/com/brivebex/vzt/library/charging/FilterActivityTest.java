package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Charging filters: a DC-only choice goes to the home map as a filter and is kept for next time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FilterActivityTest {
    private EventBusChargFilterBean posted;

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFilter(EventBusChargFilterBean filter) {
        posted = filter;
    }

    @Test
    public void dcChoiceIsPostedAndStored() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();

        activity.findViewById(R.id.ll_charg_method_dc).performClick();
        activity.findViewById(R.id.iv_back).performClick();

        assertEquals("CP_Status:all,parkFee:all,businessHours:all,chargeMode:1", posted.toString());
        assertEquals(1, SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.chargMethod, 0));
        assertTrue(activity.isFinishing());
    }
}
