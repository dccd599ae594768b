package de.tellero.carnet.oldapp.main;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemAirConditioning;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemBatteryCharging;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemWindowHeating;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemVehicleInfo;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemDepartureTimers;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSpeedAlert;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemTripStatistic;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The legacy platform's main screen, as the app opens it for a legacy user (login type 2). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldMainScreenTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void legacyUserSeesMapDrawerAndLegacyLogin() throws Exception {
        screen = OldSession.open();
        OldCnMainActivity_ main = screen.get();

        assertNotNull("map", main.findViewById(R.id.mapFragment));
        assertNotNull("drawer menu", main.findViewById(R.id.menuItemContainer));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(main.findViewById(R.id.navigationView)));
        View userId = main.findViewById(R.id.old_login_username_edittext);
        assertEquals(View.VISIBLE, userId.getVisibility());
        assertNotNull("PIN field", main.findViewById(R.id.old_login_password_edittext));
    }

    @Test
    public void signedInDrawerOffersThePluginHybridsRemoteFunctions() throws Exception {
        screen = OldSession.openSignedIn();
        OldCnMainActivity_ main = screen.get();

        assertEquals(VehicleGateway.LEGACY_VIN, AppUserManager.getInstance().getCurrCarVin());
        assertTrue(AppUserManager.getInstance().isPHEV());
        List<Class<?>> items = new ArrayList<>();
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            items.add(menu.getChildAt(i).getClass().getSuperclass());
        }
        assertEquals(MenuItemAirConditioning.class, items.get(0));
        assertEquals(MenuItemBatteryCharging.class, items.get(1));
        assertEquals(MenuItemWindowHeating.class, items.get(2));
        assertTrue(items.contains(MenuItemDepartureTimers.class));
        assertTrue(items.contains(MenuItemTripStatistic.class));
        assertTrue(items.contains(MenuItemSpeedAlert.class));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/VehicleStatusServiceV3_0"));
    }

    @Test
    public void vehicleInfoShowsThePickedCar() throws Exception {
        screen = OldSession.openSignedIn();
        OldCnMainActivity_ main = screen.get();
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemVehicleInfo) {
                menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer).performClick();
            }
        }
        LegacyRun.waitFor(() -> main.findViewById(R.id.infoRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.infoRecyclerView)).getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        RecyclerView rows = main.findViewById(R.id.infoRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView value = rows.getChildAt(i).findViewById(R.id.tvValue);
            if (value != null) {
                shown.add(value.getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains(VehicleGateway.LEGACY_VIN));
        assertTrue(shown.toString(), shown.contains("VW"));
        assertTrue(shown.toString(), shown.contains("Golf 1.4 GTEBM HY 110TSI D6F"));
    }

    @Test
    public void overlaysLinkToAllEventsListsTheDaysOfAnEmptyCalendar() throws Exception {
        // the user allows what the map asks for (its position, in debug builds the storage) and the calendar
        screen = OldSession.openSignedIn(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR);
        OldCnMainActivity_ main = screen.get();

        main.findViewById(R.id.btnMapShowOverlay).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvOverlayLinkButton) != null);
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvSetFaveHint).getHeight() > 0);
        main.findViewById(R.id.tvOverlayLinkButton).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.todayAppointments) != null);

        TextView message = (TextView) ((ViewGroup) main.findViewById(R.id.emptyErrorStateLayout)).getChildAt(0);
        LegacyRun.waitFor(() -> message.getText().length() > 0);
        assertEquals(main.getString(R.string.old_appointments_empty), message.getText().toString());
        assertNotNull("today's day", main.findViewById(R.id.todayAppointments).findViewById(R.id.llAppointmentItemContainer));
    }
}
