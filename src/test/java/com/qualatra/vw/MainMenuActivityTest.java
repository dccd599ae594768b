package com.qualatra.vw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.bo.login.AppUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.vzt.VztBackend;

/** Main menu: a fresh start first asks for the user name (request 13); the menu is built after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class MainMenuActivityTest {

    @Test
    public void freshStartOpensTheUserNameLogin() {
        MainMenuActivity menu = LegacyRun.start(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));

        ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LoginUserNameActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(13, next.requestCode);
    }

    /**
     * The login's result builds the menu for the user's one car (from the gateway's car list) and
     * shows its long-term average consumption (the stand-in's trip: 17 = 1.7 l/100 km).
     */
    @Test
    public void loginResultShowsTheCarAndItsTripConsumption() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            LegacyRun.signIn();
            LegacyRun.waitFor(() -> AppUserManager.getInstance().getAccountList() != null);
            MainMenuActivity menu = LegacyRun.start(MainMenuActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
            ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();

            shadowOf(menu).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
            LegacyRun.waitFor(() -> backend.requests().contains("POST /HTIWebGateway/GateWay/TripStatisticsService")
                    && "1.7".equals(MainMenuActivity.getAvgConsumption()));

            ViewPager cars = (ViewPager) menu.findViewById(R.id.main_menu_car_viewpager);
            assertEquals(1, cars.getAdapter().getCount());
            assertEquals("1.7", MainMenuActivity.getAvgConsumption());
            assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/TripStatisticsService"));
        } finally {
            backend.stop();
        }
    }
}
