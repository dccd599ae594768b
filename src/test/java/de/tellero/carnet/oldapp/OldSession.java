package de.tellero.carnet.oldapp;

import android.widget.EditText;
import android.widget.ListView;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.sp.model.OldVehicleModel;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.VehicleGateway;

/**
 * Opens the legacy main screen as a user does whose phone holds the legacy account (the legacy login's
 * {@code old_carnet_data} user model): the app's main screen, "Log in", the known accounts, the legacy account. For
 * the tests of the signed-in screens the stand-in's legacy user then signs in with user id and PIN, pairs the phone
 * by the registration code (a first login) and picks the car in the garage. {@link #close} undoes the static login
 * state and closes the legacy database.
 */
public final class OldSession {
    private OldSession() {
    }

    /** With {@code permissions}: the user allows what the legacy screen asks for as it comes up. */
    public static ActivityController<OldCnMainActivity_> open(String... permissions) throws InterruptedException {
        // a new start of the app: what an earlier test's app left in this JVM's statics dropped
        SignedIn.freshProcess();
        OldVehicleModel car = new OldVehicleModel();
        car.setVin(VehicleGateway.LEGACY_VIN);
        car.setModelCode("Test car");
        OldUserModel account = new OldUserModel();
        account.setEmail(VehicleGateway.LEGACY_USER);
        account.setOldVehicleModels(Collections.singletonList(car));
        new SpImp(RuntimeEnvironment.getApplication()).setUsermodel(new Gson().toJson(Collections.singletonList(account)));
        return fromKnownAccounts(permissions);
    }

    /** The app's main screen, "Log in", the legacy account in the known accounts (listed last: it has no login time). */
    private static ActivityController<OldCnMainActivity_> fromKnownAccounts(String... permissions) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CnMainActivity_> start = Robolectric.buildActivity(CnMainActivity_.class).setup().visible();
        SignedIn.closeTutorial(start.get());
        Finger.tap(shown(start.get().getWindow().getDecorView(), de.tellero.carnet.app.R.id.toolbarButtonRight));
        LegacyRun.waitFor(() -> start.get().findViewById(R.id.listLoggedInUsersLayout) != null
                && ((ViewGroup) start.get().findViewById(R.id.listLoggedInUsersLayout)).getChildCount() > 0);
        ViewGroup accounts = start.get().findViewById(R.id.listLoggedInUsersLayout);
        Finger.tap(shown(accounts.getChildAt(accounts.getChildCount() - 1), R.id.UserNameLinearLayout));
        Intent legacy = SignedIn.nextStarted(OldCnMainActivity_.class);
        // as on a device, the legacy screen comes up before the finished main screen goes
        start.pause();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(permissions);
        ActivityController<OldCnMainActivity_> screen = Robolectric.buildActivity(OldCnMainActivity_.class, legacy).setup();
        start.stop().destroy();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.old_login_username_edittext) != null);
        return screen;
    }

    public static void signIn(OldCnMainActivity_ main, String user, String pin) {
        ((EditText) main.findViewById(R.id.old_login_username_edittext)).setText(user);
        ((EditText) main.findViewById(R.id.old_login_password_edittext)).setText(pin);
        Finger.tap(shown(main.getWindow().getDecorView(), R.id.old_login_button));
    }

    /** After a first login: the user has the registration code sent and pairs the phone with it. */
    public static void pair(OldCnMainActivity_ main, String code) throws InterruptedException {
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);
        Finger.tap(shown(main.getWindow().getDecorView(), R.id.choose_registration_method_button));
        View enter = main.findViewById(R.id.enter_registration_code_linearlayout);
        LegacyRun.waitFor(() -> enter.getVisibility() == View.VISIBLE);
        ((EditText) main.findViewById(R.id.enter_registration_code_edittext)).setText(code);
        Finger.tap(shown(main.getWindow().getDecorView(), R.id.submit_registration_code_button));
    }

    /** The legacy user signs in for the first time on this phone, pairs it and picks the car; returns once the garage has closed. */
    public static ActivityController<OldCnMainActivity_> openSignedIn(String... permissions) throws Exception {
        ActivityController<OldCnMainActivity_> screen = open(permissions);
        OldCnMainActivity_ main = screen.get();
        signIn(main, VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        pair(main, VehicleGateway.REGISTRATION_CODE);
        pickCar(main);
        return screen;
    }

    /** The app started again on the paired phone: the known accounts, the legacy account's login. */
    public static ActivityController<OldCnMainActivity_> reopen(ActivityController<OldCnMainActivity_> screen, String... permissions) throws Exception {
        close(screen);
        SignedIn.freshProcess();
        // the app's start loads the stored users (ModApp.onCreate)
        UserDAO_.getInstance_(RuntimeEnvironment.getApplication()).loadPersistentUsers();
        return fromKnownAccounts(permissions);
    }

    /** {@link #reopen}, then the user signs in and picks the car. */
    public static ActivityController<OldCnMainActivity_> signInAgain(ActivityController<OldCnMainActivity_> screen, String... permissions) throws Exception {
        ActivityController<OldCnMainActivity_> again = reopen(screen, permissions);
        OldCnMainActivity_ main = again.get();
        signIn(main, VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        pickCar(main);
        return again;
    }

    private static void pickCar(OldCnMainActivity_ main) throws InterruptedException {
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null
                && ((ListView) main.findViewById(R.id.vehicleListView)).getCount() > 0);
        // the user's finger on the car's label
        ListView cars = main.findViewById(R.id.vehicleListView);
        Finger.tap(shown(cars.getChildAt(0), R.id.tvLabel));
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) == null);
    }

    /** The user opens the drawer with the toolbar's burger and touches the item of the given type in it; returns once the drawer has closed. */
    public static void openFromDrawer(OldCnMainActivity_ main, Class<?> type) throws InterruptedException {
        openDrawer(main);
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        View navigation = main.findViewById(R.id.navigationView);
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (type.isInstance(menu.getChildAt(i))) {
                Finger.tap(menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer));
            }
        }
        LegacyRun.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(navigation);
        });
        // the next frame takes the drawer's shade off the screen, which until then closes the drawer on a touch
        drawer.computeScroll();
    }

    /** The user opens the drawer (the status card, the menu) with the toolbar's burger. */
    public static void openDrawer(OldCnMainActivity_ main) throws InterruptedException {
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        View navigation = main.findViewById(R.id.navigationView);
        // the drawer slides open frame by frame, as a device draws it, and closed again once the item is touched
        LegacyRun.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(navigation);
        });
    }

    /** The view with this id in {@code root}, for the finger; where there is none, the failure names the id. */
    private static View shown(View root, int id) {
        View view = root.findViewById(id);
        org.junit.Assert.assertNotNull("no " + root.getResources().getResourceEntryName(id) + " on the screen", view);
        return view;
    }

    /** Also after a test whose sign-in failed (no screen): the static login state is undone all the same. */
    public static void close(ActivityController<OldCnMainActivity_> screen) {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ModApp.LoginType = 0;
        ModApp.setAppUserName(null);
        AppUserManager.getInstance().setAccountList(null);
        AppUserManager.getInstance().setLogin(false);
        // the legacy database stays open in a static manager: closed, the next test opens its own
        SQLiteDatabaseManager.getInstance().closeDataBase();
    }
}
