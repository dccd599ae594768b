package com.qualatra.vw.activity.carinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import de.tellero.carnet.app.Finger;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Car info, opened from the main menu: the car's status, doors and trips as the gateway reports them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CarInfoMainActivityTest {

    /**
     * The overview's key fob flashes the car's lights, then flashes and honks, and the message band says each is done
     * (its OK takes a finger); the status tab shows the car's own mileage; the driving-data tab its last trip (45 km
     * in 56 min).
     */
    @Test
    public void flashesAndHonksAndShowsTheCarsMileageAndItsLastTrip() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            backend.gateway().vehicle(VehicleGateway.VIN).mileageKm = 20480;
            CarInfoMainActivity carInfo = openCarInfo();

            Finger.tap(carInfo.findViewById(R.id.carinfo_keyfob_light_bt));
            TextView done = bandSays(carInfo, R.string.process_flash, R.string.success_flash);
            Finger.tap(((View) done.getParent()).findViewById(R.id.notification_ok_layout));
            assertNull(LegacyRun.findText(carInfo.getWindow().getDecorView(), done.getText().toString()));
            Finger.tap(carInfo.findViewById(R.id.carinfo_keyfob_lighthonk_bt));
            bandSays(carInfo, R.string.process_honkflash, R.string.success_honkflash);
            assertEquals(Arrays.asList("FlashOnly", "HonkAndFlash"), backend.gateway().vehicle(VehicleGateway.VIN).lightSignals);

            carInfo.getSupportActionBar().getTabAt(2).select();
            TextView mileage = (TextView) carInfo.findViewById(R.id.carinfo_status_milage_tv);
            LegacyRun.waitFor(() -> mileage.getText().length() > 0 && !"---".equals(mileage.getText().toString()));
            assertEquals("20480.000", mileage.getText().toString());

            carInfo.getSupportActionBar().getTabAt(4).select();
            TextView distance = (TextView) carInfo.findViewById(R.id.carinfo_trip_distance_tv);
            LegacyRun.waitFor(() -> distance.getText().length() > 0 && !distance.getText().toString().startsWith("-"));
            assertEquals("45.00", distance.getText().toString());
            assertEquals("0:56", ((TextView) carInfo.findViewById(R.id.carinfo_trip_time_tv)).getText().toString());
            assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/TripStatisticsService"));
        } finally {
            backend.stop();
        }
    }

    /** Car info closed (back, then destroyed): the key fob's blinking loop ends with it instead of running on. */
    @Test
    public void keyFobsBlinkingEndsWhenCarInfoCloses() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            CarInfoMainActivity carInfo = openCarInfo();
            Thread blinking = ReflectionHelpers.getField(ReflectionHelpers.getField(carInfo, "mKeyfobTabViewManager"), "systemThread");
            assertTrue(blinking.isAlive());

            carInfo.onBackPressed();
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(carInfo);
            system.callActivityOnStop(carInfo);
            system.callActivityOnDestroy(carInfo);

            blinking.join(5000);
            assertFalse(blinking.isAlive());
        } finally {
            backend.stop();
        }
    }

    /**
     * In demo mode (the login's Demo) the key fob's flash, which sends no request, is done after its three seconds.
     * Runs last: the demo mode it leaves stays in the process.
     */
    @Test
    public void theDemosFlashIsReportedDone() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.start(MainMenuActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
            ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
            LoginUserNameActivity name = LegacyRun.start(LoginUserNameActivity.class, next.intent);
            LegacyRun.click(name.getWindow().getDecorView(), "Demo");
            LegacyRun.waitFor(name::isFinishing);
            shadowOf(menu).receiveResult(next.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
            CarInfoMainActivity carInfo = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_55, CarInfoMainActivity.class);

            Finger.tap(carInfo.findViewById(R.id.carinfo_keyfob_light_bt));
            bandSays(carInfo, R.string.process_flash, R.string.success_flash);
        } finally {
            backend.stop();
        }
    }

    /**
     * With the phone's position shown on the location tab (its button, GPS on) before an address for it is known,
     * "Add to contacts" opens the new contact for the current position, without an address.
     */
    @Test
    public void thePhonesPositionIsAddedToTheContactsBeforeItsAddressIsKnown() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            CarInfoMainActivity carInfo = openCarInfo();
            carInfo.getSupportActionBar().getTabAt(3).select();
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(carInfo.findViewById(R.id.carinfo_loc_bottom_cdp_bt));

            shadowOf(carInfo).clickMenuItem(R.id.carinfo_action_add2contacts);

            Intent contact = shadowOf(carInfo).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT, contact.getAction());
            assertEquals(carInfo.getText(R.string.txt_cnt_carinfo_location_details_260).toString(),
                    contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
            assertNull(contact.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        } finally {
            backend.stop();
        }
    }

    /** The message band's words for the job once its own message (in progress) is gone; fails if they are others. */
    private static TextView bandSays(CarInfoMainActivity carInfo, int inProgress, int words) throws InterruptedException {
        View screen = carInfo.getWindow().getDecorView();
        LegacyRun.waitFor(() -> LegacyRun.findText(screen, carInfo.getString(inProgress)) == null);
        TextView says = LegacyRun.findText(screen, carInfo.getString(words));
        assertTrue(LegacyRun.texts(screen).toString(), says != null && says.isShown());
        return says;
    }

    /**
     * Signs in and opens car info from the main menu once the car's status has arrived: the menu asks for it when it
     * opens, and a tab shows the status there is when it is selected (until then the stored one, empty at a first
     * login), as a user sees it.
     */
    private static CarInfoMainActivity openCarInfo() throws InterruptedException {
        MainMenuActivity menu = LegacyRun.mainMenu();
        LegacyRun.waitFor(() -> CarInfoStaticDataManager.getInstance(null).isDataAvailable());
        return LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_55, CarInfoMainActivity.class);
    }

    /** Only a central lock reported closed and locked shows the lock; the unlocked car shows it open. */
    @Test
    public void doorsTabShowsTheCentralLockAsReported() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            backend.gateway().vehicle(VehicleGateway.VIN).locked = false;
            CarInfoMainActivity carInfo = openCarInfo();

            carInfo.getSupportActionBar().getTabAt(1).select();
            ImageView lock = (ImageView) carInfo.findViewById(R.id.carinfo_doorlights_lock_bt_imageview);
            LegacyRun.waitFor(() -> lock.getDrawable() != null);

            assertEquals(R.drawable.carinfo_dnl_unlock_ic, shadowOf(lock.getDrawable()).getCreatedFromResId());
        } finally {
            backend.stop();
        }
    }

    /**
     * The doors and lights tab draws the car from its status, with the pictures the back end serves
     * for its type: the four doors open (the stand-in's red) and the parking lights on the left
     * (its yellow), no door closed (its dark blue).
     */
    @Test
    public void doorsAndLightsTabDrawsTheOpenDoorsAndTheLightsOn() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            backend.gateway().vehicle(VehicleGateway.VIN).doorsClosed = false;
            backend.gateway().vehicle(VehicleGateway.VIN).parkingLights = "left";
            CarInfoMainActivity carInfo = openCarInfo();

            carInfo.getSupportActionBar().getTabAt(1).select();
            ViewGroup tab = (ViewGroup) carInfo.findViewById(R.id.carinfo_doorlights_lock_bt_imageview).getParent();
            List<Integer> drawn = new ArrayList<>();
            LegacyRun.waitFor(() -> !pictures(tab, drawn).isEmpty());

            assertEquals(4, Collections.frequency(drawn, 0xFFE53935));
            assertEquals(2, Collections.frequency(drawn, 0xFFFFEB3B));
            assertEquals(0, Collections.frequency(drawn, 0xFF1A237E));
        } finally {
            backend.stop();
        }
    }

    /** The colours of the pictures the tab's car view shows, into the list; empty while it shows none. */
    private static List<Integer> pictures(ViewGroup tab, List<Integer> colours) {
        colours.clear();
        for (int c = 0; c < tab.getChildCount(); c++) {
            View car = tab.getChildAt(c);
            for (int i = 0; car instanceof RelativeLayout && i < ((ViewGroup) car).getChildCount(); i++) {
                View v = ((ViewGroup) car).getChildAt(i);
                if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
                    colours.add(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getPixel(0, 0));
                }
            }
        }
        return colours;
    }
}
