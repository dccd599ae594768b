package com.qualatra.vw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.qualatra.vw.activity.login.LoginPasswordActivity;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.common.DemoLoginManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import de.tellero.carnet.app.Finger;

import standin.backend.FormService;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Main menu, the launcher: a fresh start signs the user in through the login screens, then builds the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuActivityTest {

    private static MainMenuActivity freshStart() {
        return LegacyRun.start(MainMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
    }

    private static boolean shows(Activity a, int text) {
        return LegacyRun.findText(a.getWindow().getDecorView(), a.getString(text)) != null;
    }

    /** A finger on a menu entry's label (it lies on the entry's icon) opens the entry. */
    @Test
    public void aFingerOnAnEntrysLabelOpensIt() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();

            Finger.tap(LegacyRun.menuLabel(menu, R.string.txt_cnt_main_65));

            assertNotNull(LegacyRun.started(menu, NavigateMainActivity.class));
        } finally {
            backend.stop();
        }
    }

    /** The login screens refuse an empty user name and an empty PIN with their messages, before asking anything. */
    @Test
    public void emptyUserNameOrPinShowsItsMessage() {
        MainMenuActivity menu = freshStart();
        ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(13, next.requestCode);
        LoginUserNameActivity name = LegacyRun.start(LoginUserNameActivity.class, next.intent);

        LegacyRun.click(name.getWindow().getDecorView(), "Next");
        assertTrue(shows(name, R.string.error_login_username));
        assertEquals(null, shadowOf(name).peekNextStartedActivityForResult());

        LegacyRun.find(name.getWindow().getDecorView(), EditText.class).setText(VehicleGateway.USER);
        LegacyRun.click(name.getWindow().getDecorView(), "Next");
        LoginPasswordActivity pin = LegacyRun.start(LoginPasswordActivity.class,
                shadowOf(name).getNextStartedActivityForResult().intent);
        LegacyRun.click(pin.getWindow().getDecorView(), "Login");
        assertTrue(shows(pin, R.string.login_resinfo_1001));
        assertEquals(null, shadowOf(pin).peekNextStartedActivityForResult());
    }

    /**
     * Through the login screens (a wrong PIN first, refused with its message) the menu is built for
     * the user's one car and shows its long-term average consumption (the stand-in's trip: 17 = 1.7
     * l/100 km); the program's sign-on holds a session of the back end.
     */
    @Test
    public void loginThroughItsScreensShowsTheCarAndItsTripConsumption() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = freshStart();
            List<Activity> refused = new ArrayList<>();
            LegacyRun.login(menu, new ArrayDeque<>(Arrays.asList("0000", VehicleGateway.PIN)), a -> {
                if (a instanceof LoginPasswordActivity && !a.isFinishing() && shows(a, R.string.login_fail_info)) {
                    refused.add(a);
                }
            });
            assertFalse(refused.isEmpty());
            LegacyRun.waitFor(() -> menu.isMainMenuEnabled() && "1.7".equals(MainMenuActivity.getAvgConsumption()));

            ViewPager cars = (ViewPager) menu.findViewById(R.id.main_menu_car_viewpager);
            assertEquals(1, cars.getAdapter().getCount());
            assertEquals("1.7", MainMenuActivity.getAvgConsumption());
            assertNotNull(backend.forms().sessionUser(NISsoService.getInstance().getVwToken()));
            assertFalse(MainMenuActivity.isDemoMode());
        } finally {
            backend.stop();
        }
    }

    /**
     * The demo login signs on with the demo account's values; refused (a wrong key) it shows the
     * program's message. Runs last: the demo mode it leaves stays in the process.
     */
    @Test
    public void theDemoLoginSignsOnAndARefusedOneShowsItsMessage() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = freshStart();
            ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
            LoginUserNameActivity name = LegacyRun.start(LoginUserNameActivity.class, next.intent);

            DemoLoginManager.setCredentials(FormService.APP_ID, FormService.DEMO_USER, FormService.DEMO_TOKEN, "d3Jvbmcga2V5");
            LegacyRun.click(name.getWindow().getDecorView(), "Demo");
            LegacyRun.waitFor(() -> shows(name, R.string.login_fail_info));
            assertTrue(shows(name, R.string.login_fail_info));
            assertFalse(name.isFinishing());

            DemoLoginManager.setCredentials(FormService.APP_ID, FormService.DEMO_USER, FormService.DEMO_TOKEN, FormService.APP_KEY);
            LegacyRun.click(name.getWindow().getDecorView(), "Demo");
            LegacyRun.waitFor(name::isFinishing);
            shadowOf(menu).receiveResult(next.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

            assertTrue(MainMenuActivity.isDemoMode());
            assertEquals(FormService.DEMO_USER, backend.forms().sessionUser(NISsoService.getInstance().getVwToken()));
        } finally {
            backend.stop();
        }
    }
}
