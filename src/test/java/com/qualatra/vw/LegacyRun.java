package com.qualatra.vw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualatra.vw.activity.login.SplashActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.tellero.carnet.app.MainLoop;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Starts the legacy program's screens the way src/legacy/AndroidManifest.xml declares them (Holo theme). */
public final class LegacyRun {
    private LegacyRun() {
    }

    /**
     * Starts the back-end stand-in and points the program's own endpoint settings at it: the SOAP
     * gateway, the getjson service and the friends list.
     */
    public static VztBackend backend() throws IOException {
        VztBackend backend = new VztBackend().start();
        AppInfo.setBaseUrls(backend.url(), backend.url() + "ibr", backend.url() + "mosc/rest");
        AppInfo.init();
        return backend;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.get().setTheme(android.R.style.Theme_Holo_Light);
        return controller.setup().get();
    }

    /**
     * Signs the stand-in's test user in through the login splash, as the password screen starts it;
     * returns once the splash closes or opens its next screen (the terms, at a first login). The
     * gateway's car list arrives on its own; callers wait for it.
     */
    public static SplashActivity signIn() throws InterruptedException {
        AppUserManager.getInstance().setAccountList(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("appUserName", VehicleGateway.USER).putExtra("appUserPassword", VehicleGateway.PIN);
        SplashActivity splash = start(SplashActivity.class, intent);
        waitFor(() -> splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** Lets the background requests answer and their callbacks run, until done or 15 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        MainLoop.waitFor(done);
    }
}
