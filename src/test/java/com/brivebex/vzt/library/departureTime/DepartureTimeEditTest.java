/*
 * Edits the first departure timer against a VztBackend, with the default time zone set to
 * Europe/Berlin for the whole class and restored afterwards. Each test signs in at the car's
 * position and waits for the repository's timer list. It then opens the list from the home screen
 * and enters the editor through the first row's switch. The first test switches the timer on,
 * saves, and checks both the back end's stored timer and the row's ON label. The second makes the
 * timer repeating and checks that every shown row keeps the time the editor showed.
 */
package com.brivebex.vzt.library.departureTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.TimeZone;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.DepartureTimeActivity;
import com.brivebex.vzt.library.ui.act.DepartureTimeEditActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Departure timers, edited: a timer switched on in its editor is saved on the car and listed as on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DepartureTimeEditTest {
    private static TimeZone deviceZone;
    private VztBackend backend;
    private String appBaseUrl;

    /** The phone keeps daylight-saving time (set before the app's time formats are made). */
    @BeforeClass
    public static void inADaylightSavingZone() {
        deviceZone = TimeZone.getDefault();
        // Changes the JVM-wide default for every test in the class until zoneBack runs.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @AfterClass
    public static void zoneBack() {
        TimeZone.setDefault(deviceZone);
    }

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void timerSwitchedOnInTheEditorIsSaved() throws Exception {
        DepartureTimeRepository repository = DepartureTimeRepository.getInstance();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // the login's last step (RefreshSplashActivity) starts the car's repositories
        MainLoop.waitFor(() -> repository.getDepartureTimeInfoList() != null && !repository.getDepartureTimeInfoList().isEmpty());
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_go_off).performClick();
        DepartureTimeActivity list = Robolectric.buildActivity(DepartureTimeActivity.class,
                HomeScreen.started(home, DepartureTimeActivity.class)).setup().get();
        // The first row of the timer container is kept as a view, so the same row can be read
        // again after saving.
        ViewGroup first = (ViewGroup) ((ViewGroup) list.findViewById(R.id.ll_departure_time_item_container)).getChildAt(0);

        // The row's switch opens the editor instead of toggling in place; the next started
        // activity must be DepartureTimeEditActivity.
        first.findViewById(R.id.bt_switch).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DepartureTimeEditActivity.class.getName(), next.getComponent().getClassName());
        DepartureTimeEditActivity editor = Robolectric.buildActivity(DepartureTimeEditActivity.class, next).setup().get();
        // The editor loads the timer's time asynchronously; the toggle waits until the time field
        // has text.
        MainLoop.waitFor(() -> ((TextView) editor.findViewById(R.id.tv_departure_time)).length() > 0);
        editor.findViewById(R.id.tv_enable_switch).performClick();
        Thread.sleep(400); // taps closer than 300 ms count as one
        editor.findViewById(R.id.tv_main_right).performClick();
        MainLoop.waitFor(() -> editor.isFinishing());

        assertTrue(editor.isFinishing());
        // The timer's id comes from the repository's first entry, matching the first row tapped.
        String timerId = String.valueOf(repository.getDepartureTimeInfoList().get(0).getId());
        // The stored timer must contain ">programmed<" after it is switched on.
        assertTrue(backend.departures().timer(VehicleGateway.VIN, timerId).contains(">programmed<"));
        // The row's label changes only once the list re-reads the timers, so it is waited for
        // before the assertion.
        MainLoop.waitFor(() -> list.getString(R.string.str_ON).contentEquals(((TextView) first.findViewById(R.id.bt_switch)).getText()));
        assertEquals(list.getString(R.string.str_ON), ((TextView) first.findViewById(R.id.bt_switch)).getText().toString());
    }

    @Test
    public void timerMadeRepeatingKeepsItsTime() throws Exception {
        DepartureTimeRepository repository = DepartureTimeRepository.getInstance();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        MainLoop.waitFor(() -> repository.getDepartureTimeInfoList() != null && !repository.getDepartureTimeInfoList().isEmpty());
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_go_off).performClick();
        DepartureTimeActivity list = Robolectric.buildActivity(DepartureTimeActivity.class,
                HomeScreen.started(home, DepartureTimeActivity.class)).setup().visible().get();
        ViewGroup rows = list.findViewById(R.id.ll_departure_time_item_container);
        Finger.tap(rows.getChildAt(0).findViewById(R.id.bt_switch));
        DepartureTimeEditActivity editor = Robolectric.buildActivity(DepartureTimeEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        TextView time = editor.findViewById(R.id.tv_departure_time);
        MainLoop.waitFor(() -> time.length() > 0);
        // The time shown before any change; each listed row must still show this text after
        // saving.
        String set = time.getText().toString();

        Finger.tap(editor.findViewById(R.id.tv_repeat_switch));
        Thread.sleep(400); // taps closer than 300 ms count as one
        Finger.tap(editor.findViewById(R.id.tv_main_right));
        MainLoop.waitFor(() -> editor.isFinishing());

        // the car's timers all leave at the same time of day; the one made repeating still does, read back from the car
        assertTrue(editor.isFinishing());
        // the list takes the timers read back: the repeating one shows its repeat icon
        MainLoop.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.iv_item_icon).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_item_time);
            // Only rows that have a time view and are on screen are counted; hidden rows are
            // skipped.
            if (row != null && row.isShown()) {
                assertEquals(set, row.getText().toString());
                shown++;
            }
        }
        // Exactly three rows must show the time; a fourth shown row or a missing one fails.
        assertEquals(3, shown);
    }
}
