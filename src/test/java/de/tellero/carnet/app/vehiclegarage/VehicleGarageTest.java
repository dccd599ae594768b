package de.tellero.carnet.app.vehiclegarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The vehicle garage the toolbar's car icon opens: an account with two cars, switched from the list (the main
 * screen then shows the chosen car's status); adding a
 * vehicle from there goes to the enrolment. The login of that account lists both cars and takes the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VehicleGarageTest {
    private static final String SECOND_VIN = "WVWZZZ00000000002";
    private VztBackend backend;
    private ActivityController<VehicleGarageActivity_> garage;
    private ActivityController<CnMainActivity_> login;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
        // the second car stands unlocked, the first locked
        backend.users().addEnrolledVehicle(VehicleGateway.USER, SECOND_VIN, "Passat GTE").locked = false;
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close(garage);
        SignedIn.close(login);
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void garageListsBothCarsAndSwitchesToTheOneChosen() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        // the known users, as the application's start loads them (mainScreen made the app's beans anew)
        UserDAO_.getInstance_(main).loadPersistentUsers();
        LegacyRun.waitFor(() -> AccountManager_.getInstance_(main).getCurrentUser().getUserVehicles().getVehicles().size() == 2);
        main.findViewById(R.id.toolbarVehicleIcon).performClick();
        Intent opened = SignedIn.nextStarted(VehicleGarageActivity_.class);
        garage = Robolectric.buildActivity(VehicleGarageActivity_.class, opened).setup();
        ListView list = garage.get().findViewById(R.id.vehicleGarageView).findViewById(R.id.listOfUserVehicles);
        assertEquals(2, list.getAdapter().getCount());
        int second = ((VehicleMetadata) list.getAdapter().getItem(0)).getVin().equals(SECOND_VIN) ? 0 : 1;
        int before = backend.requests().size();
        // the user reads both cars in the garage and opens the second with a finger
        assertTrue(list.isShown() && list.getChildCount() == 2 && list.getChildAt(1).getBottom() <= list.getHeight());
        Finger.tap(list.getChildAt(second));
        LegacyRun.waitFor(() -> garage.get().isFinishing());
        assertEquals(SECOND_VIN, AccountManager_.getInstance_(main).getCurrentVehicle().getVin());
        assertTrue(garage.get().isFinishing());
        // the app loads the chosen car's data
        LegacyRun.waitFor(() -> backend.requests().subList(before, backend.requests().size()).stream().anyMatch(r -> r.contains("/vehicles/" + SECOND_VIN + "/")));
        assertTrue(backend.requests().subList(before, backend.requests().size()).stream().anyMatch(r -> r.contains("/vehicles/" + SECOND_VIN + "/")));
        // and the main screen's status shows the chosen car
        ImageView lock = main.findViewById(R.id.iconCarLocked);
        LegacyRun.waitFor(() -> lock.getVisibility() == View.VISIBLE && lock.getDrawable() != null
                && shadowOf(lock.getDrawable()).getCreatedFromResId() == R.drawable.a_icn_car_unlocked);
        assertEquals(R.drawable.a_icn_car_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loginWithTwoCarsTakesTheCarChosenInTheLoginsGarage() throws Exception {
        login = SignedIn.openLoginController();
        CnMainActivity_ main = login.get();
        SignedIn.closeTutorial(main);
        SignedIn.submitLoginForm(main, VehicleGateway.USER + "@example.com", VehicleGateway.PIN);
        // the login lists both cars; the user picks the second by finger
        ListView[] list = new ListView[1];
        SignedIn.waitFor(() -> (list[0] = main.findViewById(R.id.vehicleListView)) != null && list[0].isShown() && list[0].getChildCount() == 2);
        // meanwhile the app stores the user with the cars (it marks them active), as a device has by the time a user reads the list
        SignedIn.waitFor(() -> new AppPreferences_(main).autologinnewapp().get());
        int second = ((VehicleMetadata) list[0].getAdapter().getItem(0)).getVin().equals(SECOND_VIN) ? 0 : 1;
        Finger.tap(list[0].getChildAt(second));
        SignedIn.waitForLogin(main);
        assertEquals(SECOND_VIN, SignedIn.currentVin(main));
        // the main screen shows the chosen car's status
        ImageView lock = main.findViewById(R.id.iconCarLocked);
        LegacyRun.waitFor(() -> lock.getVisibility() == View.VISIBLE && lock.getDrawable() != null
                && shadowOf(lock.getDrawable()).getCreatedFromResId() == R.drawable.a_icn_car_unlocked);
        assertEquals(R.drawable.a_icn_car_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addingAVehicleFromTheGarageOpensTheEnrolment() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        main.findViewById(R.id.toolbarVehicleIcon).performClick();
        garage = Robolectric.buildActivity(VehicleGarageActivity_.class, SignedIn.nextStarted(VehicleGarageActivity_.class)).setup();
        garage.get().findViewById(R.id.btnAddNewVehicle).performClick();
        assertTrue(garage.get().isFinishing());
        LegacyRun.waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(EnrollmentMainFragment.TAG) != null);
        assertNotNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(EnrollmentMainFragment.TAG));
    }
}
