package com.brivebex.vzt.library.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.ui.act.CarChooseListActivity;
import com.brivebex.vzt.library.ui.act.DisclaimerActivity;
import com.brivebex.vzt.library.ui.act.LoginActivity;
import com.brivebex.vzt.library.ui.act.RefreshSplashActivity;
import com.brivebex.vzt.library.ui.act.SplashActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;

import androidx.core.view.GravityCompat;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.swith.SwithActivity1_;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Opens the China home the way a user reaches it from the app's car-model choice, on a device that granted the
 * map's permissions and has a location fix (the GPS receiver's last fix, here at the given point).
 */
public final class HomeScreen {
    private static ActivityController<HomeMainActivity> opened;
    private static String httpBase;
    private static String appBase;

    /** Keeps the settings LocalBackend.start changes, for close() to put back. */
    public static void keepSettings() {
        httpBase = com.brivebex.vzt.library.task.HttpCommonInfo.getBaseUrl();
        appBase = com.brivebex.vzt.library.base.RetrofitManager.getAppBaseUrl();
    }

    private HomeScreen() {
    }

    /** Closes the screen last opened (its managers leave the event bus), as leaving the app does. */
    public static void close() throws InterruptedException {
        if (opened != null) {
            // the start-up requests (charging status, sign-on) answer before the back-end stops
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            try {
                opened.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with the test's application
            }
            opened = null;
        }
        if (httpBase != null) {
            com.brivebex.vzt.library.task.HttpCommonInfo.setBaseUrl(httpBase);
            com.brivebex.vzt.library.base.RetrofitManager.setAppBaseUrl(appBase);
            httpBase = null;
        }
    }

    /** The home goes under a screen it started, stopped as the system stops it. */
    public static void under() {
        opened.pause().stop();
    }

    /** The home back on top once the screen over it has closed. */
    public static void onTop() {
        opened.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The home as a user reaches it without signing in: the app's car-model choice opens the home with its login on
     * top, which the user leaves with its back arrow.
     */
    public static HomeMainActivity open(double lat, double lon) throws InterruptedException {
        HomeMainActivity home = withLogin(lat, lon);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                started(home, LoginActivity.class)).setup();
        opened.pause().stop(); // under the login
        login.get().findViewById(R.id.iv_back).performClick();
        login.pause().stop().destroy();
        opened.restart().resume(); // back on top
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * The home as a new user reaches it: the car-model choice, the China login with the gateway's test account, the
     * terms, pairing by the code the gateway sent (then the first car, where the account has several); returns once the home shows the car.
     */
    public static HomeMainActivity signIn(VztBackend backend, double lat, double lon) throws InterruptedException {
        HttpCommonInfo.setBaseUrl(backend.url());
        HomeMainActivity home = withLogin(lat, lon);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(home, LoginActivity.class)).setup().get();
        opened.pause().stop(); // under the login's steps
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_login_username_input)).setText(VehicleGateway.USER);
        ((EditText) login.findViewById(R.id.et_login_password_input)).setText(VehicleGateway.PIN);
        login.findViewById(R.id.btn_login).performClick();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started(login, SplashActivity.class)).setup().get();
        // a phone not paired yet asks for the terms, then for pairing; a paired one goes on to the car
        Intent next = started(splash, DisclaimerActivity.class, () -> home.mCarMarker != null);
        if (next != null) {
            Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get().findViewById(R.id.btn_sure).performClick();
            MainLoop.waitFor(() -> login.findViewById(R.id.btn_send_code) != null);
            login.findViewById(R.id.btn_send_code).performClick();
            MainLoop.waitFor(() -> login.findViewById(R.id.et_login_code) != null);
            EditText code = login.findViewById(R.id.et_login_code);
            code.setText(backend.gateway().sentRegistrationCode(VehicleGateway.USER));
            code.onEditorAction(EditorInfo.IME_ACTION_GO);
            next = started(login, () -> false, RefreshSplashActivity.class, CarChooseListActivity.class);
            if (CarChooseListActivity.class.getName().equals(next.getComponent().getClassName())) {
                // a user with several cars picks one: the first
                CarChooseListActivity cars = Robolectric.buildActivity(CarChooseListActivity.class, next).setup().get();
                shadowOf((ListView) cars.findViewById(R.id.lv_choose_car_list)).performItemClick(0);
                next = started(cars, RefreshSplashActivity.class);
            }
        }
        if (next != null && RefreshSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            RefreshSplashActivity refresh = Robolectric.buildActivity(RefreshSplashActivity.class, next).setup().get();
            MainLoop.waitFor(refresh::isFinishing);
        }
        MainLoop.waitFor(() -> home.mCarMarker != null);
        opened.restart().resume(); // back on top once the login's steps closed
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The app's car-model choice: a China model opens the home, which opens its login (the next screen it starts). */
    public static HomeMainActivity withLogin(double lat, double lon) throws InterruptedException {
        // as a new start of the app: an earlier test's sign-in in this JVM is gone
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setAccountList(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Config.perms);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        if (opened != null) {
            // a screen an earlier test left open leaves the event bus first, as if the user had left it
            try {
                opened.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with that test's application
            }
        }
        ActivityController<SwithActivity1_> choice = Robolectric.buildActivity(SwithActivity1_.class).setup();
        choice.get().onItemClick(null, null, 1);
        Intent intent = MainLoop.nextStarted(choice.get());
        opened = Robolectric.buildActivity(HomeMainActivity.class, intent).setup();
        HomeMainActivity activity = opened.get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Opens the menu by a finger on the title's menu button, scrolls it by finger until the item shows whole, taps the
     * item and draws until the menu has closed or the item's screen or dialog is started (the home takes one tap a second).
     */
    public static void tapMenuItem(HomeMainActivity home, int item) throws InterruptedException {
        View window = home.getWindow().getDecorView();
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.iv_back));
        View row = home.findViewById(item);
        MainLoop.drawUntil(window, () -> home.drawerLayout.isDrawerOpen(GravityCompat.START) && row.isShown());
        View menu = home.findViewById(R.id.navigationMenuScrollView);
        for (int i = 0; i < 10 && below(row, window); i++) {
            Finger.drag(menu, 0, -window.getHeight() / 3f);
            int[] last = {-1};
            MainLoop.drawUntil(window, () -> last[0] == (last[0] = menu.getScrollY())); // until the fling has ended
        }
        Thread.sleep(1100);
        Intent before = shadowOf(home).peekNextStartedActivity(); // the newest screen started
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Finger.tap(row);
        MainLoop.drawUntil(window, () -> !home.drawerLayout.isDrawerVisible(GravityCompat.START)
                || shadowOf(home).peekNextStartedActivity() != before // an item that opens a screen leaves the menu open
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() != shown); // so does one that asks in a dialog
    }

    private static boolean below(View view, View window) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() > window.getHeight();
    }

    /**
     * The screen of this class the activity started (waiting as MainLoop.waitFor), or null; the others it started stay
     * to be taken, in their order.
     */
    public static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        return started(from, cls, () -> false);
    }

    /** As started(from, cls), or null once the other condition holds first. */
    public static Intent started(Activity from, Class<?> cls, BooleanSupplier otherwise) throws InterruptedException {
        return started(from, otherwise, cls);
    }

    /** As started(from, cls, otherwise), for the first screen of any of these classes. */
    public static Intent started(Activity from, BooleanSupplier otherwise, Class<?>... classes) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (Class<?> cls : classes) {
            names.add(cls.getName());
        }
        List<Intent> others = new ArrayList<>();
        Intent[] found = new Intent[1];
        MainLoop.waitFor(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (found[0] == null && next.getComponent() != null && names.contains(next.getComponent().getClassName())) {
                    found[0] = next;
                } else {
                    others.add(next);
                }
            }
            return found[0] != null || otherwise.getAsBoolean();
        });
        // the list is taken newest first: the others are started again oldest first
        Collections.reverse(others);
        for (Intent other : others) {
            from.startActivity(other);
        }
        return found[0];
    }

    /** Whether the view shows this text, once the screen has drawn its next frames. */
    public static boolean shows(View root, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View screen = root.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return withText(root, text) != null;
    }

    /** The view showing this text (a TextView, or the row holding it), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found.isClickable() || !group.isClickable() ? found : group;
                }
            }
        }
        return null;
    }
}
