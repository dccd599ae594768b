/*
 * Drives the login flow against a local backend started for each test, with the app's HTTP hosts,
 * base URL and common-info URL all pointed at it in setUp and the saved base URL put back in
 * tearDown. Each screen is built with Robolectric from the intent the screen before it started,
 * found through HomeScreen.started, and the tests then check the user manager, the backend's
 * request log and the views. logIn and codeEntry chain the shared steps and leave the home and
 * login fields set, which the pairing tests read afterwards, so those helpers must run first.
 * lockIcon reads the home's lock image so a switched car's state can be checked.
 */
package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.ui.fra.RegisterFragment;
import com.brivebex.vzt.library.userManages.AppUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Login from the app's car-model choice, which opens the home with the login form on top: a first login asks for the
 * terms and pairs the phone, and the home screen shows the user's car (the login's steps close, the home stays); a user with two cars switches
 * to the other from the home screen's car list. A first login (phone not paired) asks for the terms, then goes on to pairing: the code
 * the gateway sends pairs the phone and signs the user in with the car; a wrong one is refused. A user with no car is
 * told that no vehicle is linked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginActivityTest {
    /**
     * Started fresh for every test and stopped in tearDown; its gateway holds the users, cars and
     * sent codes the tests look up, and its request log is what several tests assert on.
     */
    private VztBackend backend;
    /**
     * The app's base URL from before setUp redirected it, restored in tearDown so the redirect
     * ends with the test.
     */
    private String appBaseUrl;
    /**
     * Set by logIn, signIn or withLogin; lockIcon and the pairing tests read it after the flow has
     * moved on to other screens.
     */
    private HomeMainActivity home;
    /**
     * Set by logIn or directly in the unreachable-gateway test; codeEntry and the pairing tests
     * look up the pager, code field and failure text on it, so logIn must have run first.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // Every host the header interceptor knows, and both base URLs set below, go to the local
        // backend, so each call of the flow lands where its log can be checked.
        HeaderInterceptor.setAllHosts(backend.url());
        // Read before it is overwritten, so tearDown has the original to put back.
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        HttpCommonInfo.setBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        // Undoes setUp in the same order it was done: base URL, then reset.
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    /**
     * From the app's car-model choice, fills in the login form the home opens and sends it; returns the sign-in screen
     * the form opens.
     */
    private SplashActivity logIn(String user, String pin) throws InterruptedException {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // withLogin opens the home at the gateway car's position with the login form on top; the
        // login intent is taken from this home.
        home = HomeScreen.withLogin(car.latitude, car.longitude);
        Intent open = HomeScreen.started(home, LoginActivity.class);
        assertNotNull(home.getPackageManager().resolveActivity(open, 0)); // the app declares the login screen
        login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // Runs the main thread's pending work so the form's views are ready before its fields are
        // filled.
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_login_username_input)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password_input)).setText(pin);
        // performClick sends the form without a layout pass; the login screen then starts the
        // sign-in screen.
        login.findViewById(R.id.btn_login).performClick();
        // Building SplashActivity from the intent the login started runs the sign-in step the
        // callers continue from.
        Intent next = HomeScreen.started(login, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, next).setup().get();
    }

    @Test
    public void theUsersCarIsSignedIn() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // signIn runs the whole flow through to the home with the car, whereas logIn stops at the
        // sign-in screen.
        home = HomeScreen.signIn(backend, car.latitude, car.longitude);

        assertFalse(home.isFinishing()); // the login's steps closed, the home stays
        assertTrue(AppUserManager.getInstance().isLogin());
        assertEquals(VehicleGateway.VIN, AppUserManager.getInstance().getCurrVin());
        assertNotNull(home.mCarMarker);
        // The status call in the backend's log shows the home asked the gateway for the car's
        // state once signed in.
        assertTrue(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/VehicleStatusServiceV6_0"));
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        logIn(VehicleGateway.USER, "9999");
        // The refusal arrives after the request returns, so the test waits for the dialog before
        // asserting on it.
        MainLoop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ToastConfigureDialog);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ToastConfigureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With the vehicle-detail call absent from the log, the refused login went no further
        // toward loading the car.
        assertFalse(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/VWCN_VehicleDetailServiceV5_2"));
    }

    /** A login sent while the gateway can't be reached is refused with a message, and its sign-in screen closes (it stayed for good). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aLoginTheGatewayCannotBeReachedForIsRefused() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        home = HomeScreen.withLogin(car.latitude, car.longitude);
        login = Robolectric.buildActivity(LoginActivity.class, HomeScreen.started(home, LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_login_username_input)).setText(VehicleGateway.USER);
        ((EditText) login.findViewById(R.id.et_login_password_input)).setText(VehicleGateway.PIN);
        View send = login.findViewById(R.id.btn_login);
        // Draws until the button has a width, because Finger.tap needs a laid-out view to touch.
        MainLoop.drawUntil(login.getWindow().getDecorView(), () -> send.getWidth() > 0);
        backend.stop(); // the gateway can't be reached
        Finger.tap(send);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                HomeScreen.started(login, SplashActivity.class)).setup().get();
        // Waiting for the sign-in screen to finish keeps the dialog check from running before the
        // failed request is handled.
        MainLoop.waitFor(splash::isFinishing);

        assertTrue(splash.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToastConfigureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserWithTwoCarsSwitchesToTheOtherFromTheHome() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        VehicleGateway.Vehicle other = backend.gateway().addVehicle(VehicleGateway.USER, "WVWZZZ00000000009", "Passat GTE");
        other.latitude = 39.9800; // parked elsewhere, unlocked
        other.longitude = 116.3100;
        other.locked = false;
        // The home opens at the first car's position; the other car's different position and
        // unlocked state are what show that the switch took effect.
        home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        assertEquals(VehicleGateway.VIN, AppUserManager.getInstance().getCurrVin());
        Thread.sleep(1100); // the home screen takes one tap a second

        home.findViewById(R.id.iv_main_right).performClick();
        CarChooseListActivity chooser = Robolectric.buildActivity(CarChooseListActivity.class,
                HomeScreen.started(home, CarChooseListActivity.class)).setup().get();
        ListView cars = chooser.findViewById(R.id.lv_choose_car_list);
        assertEquals(2, cars.getAdapter().getCount()); // the user's cars, the other one second
        assertFalse(chooser.findViewById(R.id.tv_account_no_car).isShown());
        // Item 1 is the added car; choosing it starts RefreshSplashActivity, which is built next
        // from that intent.
        shadowOf(cars).performItemClick(1);
        RefreshSplashActivity refresh = Robolectric.buildActivity(RefreshSplashActivity.class,
                HomeScreen.started(chooser, RefreshSplashActivity.class)).setup().get();
        // Waits for all three: the refresh screen finishing, the marker at the other car's
        // latitude within 1e-6 degrees, and the unlocked icon on the home.
        MainLoop.waitFor(() -> refresh.isFinishing() && home.mCarMarker != null
                && Math.abs(home.mCarMarker.getPosition().latitude - other.latitude) < 1e-6 && lockIcon() == R.mipmap.icn_car_unlocked_c00);

        assertEquals(other.vin, AppUserManager.getInstance().getCurrVin());
        assertEquals(other.longitude, home.mCarMarker.getPosition().longitude, 1e-6);
        assertEquals(R.mipmap.icn_car_unlocked_c00, lockIcon());
    }

    private int lockIcon() {
        // Gives the resource id the lock image was created from, or 0 while it has no drawable, so
        // the wait above can poll before any icon is set.
        return home.mIvLockStatus.getDrawable() == null ? 0 : shadowOf(home.mIvLockStatus.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFirstLoginAsksForTheTermsThenForPairing() throws Exception {
        SplashActivity splash = logIn(VehicleGateway.USER, VehicleGateway.PIN);
        // On a phone that isn't paired, the sign-in screen's next step is the terms screen.
        Intent next = HomeScreen.started(splash, DisclaimerActivity.class);
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        // The gateway's user data is already stored by the time the terms appear.
        assertEquals("testuser@example.com", AppUserManager.getInstance().getLoginUserData().getEmail());
        DisclaimerActivity terms = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();

        terms.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();

        // Accepting the terms closes them and turns the login's pager to the register page, whose
        // first item is the RegisterFragment that pairing starts from.
        assertTrue(terms.isFinishing());
        assertTrue(((ViewPager) login.findViewById(R.id.viewpager)).getAdapter() instanceof FragmentPagerAdapter);
        assertTrue(((FragmentPagerAdapter) ((ViewPager) login.findViewById(R.id.viewpager)).getAdapter()).getItem(0)
                instanceof RegisterFragment);
    }

    @Test
    public void theUserPairsThePhoneWithTheCodeSentToThem() throws Exception {
        EditText code = codeEntry(VehicleGateway.USER, VehicleGateway.PIN);
        // The code the gateway recorded as sent is entered, as the user would type it from their
        // e-mail.
        code.setText(backend.gateway().sentRegistrationCode(VehicleGateway.USER));
        // IME_ACTION_GO submits the code the way the keyboard's Go key would.
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent next = HomeScreen.started(login, RefreshSplashActivity.class);

        assertEquals(RefreshSplashActivity.class.getName(), next.getComponent().getClassName());
        // The gateway now lists exactly one paired device for the user, named "Android".
        assertEquals(Collections.singletonList("Android"), backend.gateway().pairedDevices(VehicleGateway.USER));
        RefreshSplashActivity refresh = Robolectric.buildActivity(RefreshSplashActivity.class, next).setup().get();
        MainLoop.waitFor(() -> refresh.isFinishing() && home.mCarMarker != null);
        assertEquals(VehicleGateway.VIN, AppUserManager.getInstance().getCurrVin());
        // The app's stored user is marked as paired with the value 1.
        assertEquals(1, AppUserManager.getInstance().getUser(VehicleGateway.USER).getIsPairing());
        assertNotNull(home.mCarMarker);
    }

    @Test
    public void aWrongCodeDoesNotPairThePhone() throws Exception {
        EditText code = codeEntry(VehicleGateway.USER, VehicleGateway.PIN);
        // Always differs from the sent code: "000000", or "111111" when "000000" was the one sent.
        code.setText("000000".equals(backend.gateway().sentRegistrationCode(VehicleGateway.USER)) ? "111111" : "000000");
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        View failed = login.findViewById(R.id.tv_login_code_fail);
        MainLoop.waitFor(() -> failed.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue(backend.gateway().pairedDevices(VehicleGateway.USER).isEmpty());
        // A null intent means the login started no refresh screen after the wrong code.
        assertNull(HomeScreen.started(login, RefreshSplashActivity.class, () -> true));
    }

    @Test
    public void aUserWithNoCarIsToldNoVehicleIsLinked() throws Exception {
        // FRIEND has no car on the gateway, so after pairing the login starts the car list rather
        // than the refresh screen.
        EditText code = codeEntry(VehicleGateway.FRIEND, VehicleGateway.FRIEND_PIN);
        code.setText(backend.gateway().sentRegistrationCode(VehicleGateway.FRIEND));
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        CarChooseListActivity chooser = Robolectric.buildActivity(CarChooseListActivity.class,
                HomeScreen.started(login, CarChooseListActivity.class)).setup().get();

        TextView message = chooser.findViewById(R.id.tv_account_no_car);
        assertTrue(message.isShown());
        assertEquals("No vehicle is linked to this account. Add a vehicle to use the app.", message.getText().toString());
        // Only the message shows; the car list itself is hidden.
        assertFalse(chooser.findViewById(R.id.lv_choose_car_list).isShown());
    }

    /** A first login up to the code entry: terms accepted, the code sent to the user's e-mail. */
    private EditText codeEntry(String user, String pin) throws Exception {
        SplashActivity splash = logIn(user, pin);
        // Accepts the terms on the screen the sign-in started.
        Robolectric.buildActivity(DisclaimerActivity.class, HomeScreen.started(splash, DisclaimerActivity.class)).setup().get()
                .findViewById(R.id.btn_sure).performClick();
        MainLoop.waitFor(() -> login.findViewById(R.id.btn_send_code) != null); // the pager shows the pairing page
        // Has the gateway send the code; the tests read it back from the gateway, not from an
        // e-mail.
        login.findViewById(R.id.btn_send_code).performClick();
        // The code field exists only once the send step has moved the page on, so it is waited for
        // rather than looked up at once.
        MainLoop.waitFor(() -> login.findViewById(R.id.et_login_code) != null);
        return login.findViewById(R.id.et_login_code);
    }
}
