package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Departure timers, the screen: updating lists the car's three timers with their times and its charging profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DepartureTimeActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        GatewayAccount.signIn(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void updateListsTheCarsTimers() throws Exception {
        DepartureTimeActivity activity = Robolectric.buildActivity(DepartureTimeActivity.class).setup().get();

        activity.findViewById(R.id.tv_main_right).performClick();
        View empty = activity.findViewById(R.id.rl_null_data);
        ViewGroup items = activity.findViewById(R.id.ll_departure_time_item_container);
        MainLoop.waitFor(() -> !(items.getChildAt(0).findViewById(R.id.tv_item_time) != null
                && ((TextView) items.getChildAt(0).findViewById(R.id.tv_item_time)).getText().length() == 0));

        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, items.getChildAt(i).getVisibility());
            assertFalse(((TextView) items.getChildAt(i).findViewById(R.id.tv_item_time)).getText().toString().isEmpty());
        }
        assertEquals("Home", ((TextView) activity.findViewById(R.id.tv_work_day_text)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
