package com.qualatra.vw.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/** Dealer service, opened from the main menu: the dealers near the car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class ServiceMainActivityTest {

    /** "Near my car" lists the back end's dealers around the car's position, nearest first. */
    @Test
    public void nearMyCarListsTheNearestDealersFirst() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            ServiceMainActivity service = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_75, ServiceMainActivity.class);

            service.findViewById(R.id.dealer_main_nearcar_layout).performClick();
            Intent next = shadowOf(service).getNextStartedActivity();
            assertEquals(ServiceDealerListActivity.class.getName(), next.getComponent().getClassName());
            ServiceDealerListActivity dealers = LegacyRun.start(ServiceDealerListActivity.class, next);
            View list = dealers.findViewById(R.id.service_dealer_list_lv);
            LegacyRun.waitFor(() -> LegacyRun.texts(list).contains("Chaoyang Car Centre"));

            List<String> shown = LegacyRun.texts(list);
            assertTrue(shown.toString(), shown.indexOf("Dongcheng Auto Service") >= 0
                    && shown.indexOf("Dongcheng Auto Service") < shown.indexOf("Chaoyang Car Centre"));
        } finally {
            backend.stop();
        }
    }
}
