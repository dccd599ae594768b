package com.brivebex.vzt.library.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.base.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Opens the China home the way the auto login opens it, on a device that granted the map's
 * permissions and has a location fix (the GPS receiver's last fix, here at the given point).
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

    public static HomeMainActivity open(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Config.perms);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Intent intent = new Intent(app, HomeMainActivity.class).putExtra("autoLogin", true);
        if (opened != null) {
            // a screen an earlier test left open leaves the event bus first, as if the user had left it
            try {
                opened.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with that test's application
            }
        }
        opened = Robolectric.buildActivity(HomeMainActivity.class, intent).setup();
        HomeMainActivity activity = opened.get();
        ShadowLooper.idleMainLooper();
        return activity;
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
