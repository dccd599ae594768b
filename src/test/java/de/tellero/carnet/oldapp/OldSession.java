package de.tellero.carnet.oldapp;

import android.widget.EditText;
import android.widget.ListView;

import com.brivebex.vzt.library.task.GatewayAccount;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.User;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.backend.VehicleGateway;

/**
 * Opens the legacy main screen as the app does for a legacy user (login type 2) and, for the tests of
 * the signed-in screens, signs the stand-in's legacy-platform user in with user id and PIN as a user whose phone
 * was paired before, then picks the car in the garage. {@link #close} undoes the static login state and
 * closes the legacy database.
 */
public final class OldSession {
    private OldSession() {
    }

    public static ActivityController<OldCnMainActivity_> open() {
        ModApp.LoginType = 2;
        ModApp.setAppUserName(null);
        AppUserManager.getInstance().setAccountList(null);
        return Robolectric.buildActivity(OldCnMainActivity_.class).setup();
    }

    public static void signIn(OldCnMainActivity_ main, String user, String pin) {
        ((EditText) main.findViewById(R.id.old_login_username_edittext)).setText(user);
        ((EditText) main.findViewById(R.id.old_login_password_edittext)).setText(pin);
        main.findViewById(R.id.old_login_button).performClick();
    }

    /** The paired test user signs in and picks the car; returns once the garage has closed. */
    public static ActivityController<OldCnMainActivity_> openSignedIn() throws Exception {
        return openSignedIn(false);
    }

    /**
     * As {@link #openSignedIn()}; with {@code gatewayCertificate} the phone also holds what the app's gateway
     * login leaves for the user (user name, client key and certificate), which the alert, notification and
     * driving-data functions send their requests with.
     */
    public static ActivityController<OldCnMainActivity_> openSignedIn(boolean gatewayCertificate) throws Exception {
        ActivityController<OldCnMainActivity_> screen = open();
        OldCnMainActivity_ main = screen.get();
        if (gatewayCertificate) {
            GatewayAccount.storeCertificate(VehicleGateway.LEGACY_USER);
        }
        User paired = new User();
        paired.setUserName(VehicleGateway.LEGACY_USER);
        paired.setPwd(VehicleGateway.LEGACY_PIN);
        paired.setIsPairing(1);
        paired.setCarIndex(-1);
        paired.setCarHtdid("HTDID-1");
        paired.setCarVin("");
        paired.setCarAccountId("");
        paired.setCarTcuId("");
        AppUserManager.getInstance().addUser(paired);
        signIn(main, VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null
                && ((ListView) main.findViewById(R.id.vehicleListView)).getCount() > 0);
        ListView cars = main.findViewById(R.id.vehicleListView);
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) == null);
        return screen;
    }

    public static void close(ActivityController<OldCnMainActivity_> screen) {
        screen.pause().stop().destroy();
        ModApp.LoginType = 0;
        ModApp.setAppUserName(null);
        AppUserManager.getInstance().setAccountList(null);
        AppUserManager.getInstance().setLogin(false);
        // the legacy database stays open in a static manager: closed, the next test opens its own
        SQLiteDatabaseManager.getInstance().closeDataBase();
    }
}
