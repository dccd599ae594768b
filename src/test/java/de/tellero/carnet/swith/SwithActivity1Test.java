/*
 * Starts the app from its launcher intent, builds each next screen from the intent the previous
 * one started, and taps through to the car-model list. It checks that every model's picture is
 * visible and at least a 48dp touch target. Then it checks that tapping the first model sends the
 * new-account broadcast to OpenMBBReciver. The three activity controllers are kept in fields so
 * tearDown can close them even when an assertion fails midway.
 */
package de.tellero.carnet.swith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

/**
 * Adding an account when none is known: the first start's "Log in" opens the car-model choice, each model a
 * picture a finger picks; the first model goes back to this app's own login (the new-account broadcast to its receiver).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class SwithActivity1Test {
    private VztBackend backend;
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<CnMainActivity_> main;
    private ActivityController<SwithActivity1_> choice;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        // Screens close newest first, then the back end stops and the fixed host is cleared for
        // later tests.
        SignedIn.close(choice);
        SignedIn.close(main);
        SignedIn.close(splash);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void firstModelAsksTheAppForANewAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the splash through create, start and resume with the launcher intent, as a
        // tap on the app icon would.
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        Finger.tap(main.get().findViewById(de.tellero.carnet.app.R.id.toolbarButtonRight)); // "Log in"
        choice = Robolectric.buildActivity(SwithActivity1_.class, SignedIn.nextStarted(SwithActivity1_.class)).setup();
        SwithActivity1_ activity = choice.get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // There is more than one model, so tapping position 0 is a choice among several.
        assertTrue(list.getAdapter().getItemCount() > 1);
        // each model shows as its picture, a placeholder a finger can pick
        int finger = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns holders only for laid-out items, so every
            // model must fit on the 891dp-tall screen from @Config. A missing holder throws a
            // NullPointerException here.
            View picture = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_swith_car);
            Rect shown = new Rect();
            // getGlobalVisibleRect fills shown with only the on-screen part, so a picture cut off
            // at an edge can fail the size check below.
            assertTrue(picture.getGlobalVisibleRect(shown) && ((ImageView) picture).getDrawable() != null);
            assertTrue("model " + i + ": " + shown, shown.width() >= finger && shown.height() >= finger);
        }

        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The tap's broadcast is the last one recorded, so only that one is checked.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("de.tellero.carnet.app.reciver.OpenMBBReciver.NEW_ACCOUNT", sent.getAction());
        assertEquals("de.tellero.carnet.app.reciver.OpenMBBReciver", sent.getComponent().getClassName());
    }
}
