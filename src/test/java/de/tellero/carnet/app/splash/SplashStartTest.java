package de.tellero.carnet.app.splash;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The program's start: the manifest's application, the launcher splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashStartTest {
    private VztBackend backend;
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        // the screens are closed, so that they don't take the next test's app events (their managers register while resumed)
        SignedIn.close(main);
        SignedIn.close(splash);
        backend.stop();
        // The static host setting is put back to null once the back end is gone, so that this
        // test's setting does not carry over to the next one.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The next screen the app starts (LaunchApp waits up to 15 s for it). */
    private static Intent started() throws InterruptedException {
        // A null here means no screen was started within the wait, and the assertion turns that
        // into a failure that says so.
        Intent next = LaunchApp.nextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    @Test
    public void launcherSplashOpensMainScreenWhichAsksForLegalConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application must be the generated subclass, and the very object that the app's
        // static accessor hands out.
        assertEquals(ModApp_.class, app.getClass());
        assertSame(app, ModApp.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenNewActivity_.class.getName(), launch.getComponent().getClassName());

        // setup() takes the splash through create, start and resume; the screen it starts is then
        // read from the recorded intent.
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class, launch).setup();
        Intent main = started();
        assertEquals(CnMainActivity_.class.getName(), main.getComponent().getClassName());

        this.main = Robolectric.buildActivity(CnMainActivity_.class, main).setup();
        // The main screen, signed out, starts the legal disclaimer dialog as its next screen.
        assertEquals(LegalDisclaimerUpdateDialog.class.getName(), started().getComponent().getClassName());
        // signed out, the map shows no Shortcuts button, nor its word
        ArrayList<View> words = new ArrayList<>();
        this.main.get().getWindow().getDecorView().findViewsWithText(words, app.getString(R.string.Map_BTN_Overlay), View.FIND_VIEWS_WITH_TEXT);
        // Both the button and every view that carries its word must be hidden; a word that is
        // present but not shown still passes.
        assertFalse(this.main.get().findViewById(R.id.btnMapShowOverlay).isShown());
        assertTrue(words.stream().noneMatch(View::isShown));
    }

    @Test
    public void aChinaUserIsSignedInAgainAtTheNextStart() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeScreen.signIn(backend, car.latitude, car.longitude); // the first start: model choice, login, pairing
        HomeScreen.close();
        // The login flag is cleared after the home screen has closed, so the sign-in checked at
        // the end can only come from the next start.
        AppUserManager.getInstance().setLogin(false);
        Application app = RuntimeEnvironment.getApplication();

        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The splash must start the home screen with the autoLogin extra set; a missing extra
        // reads as false and fails the test.
        Intent home = HomeScreen.started(splash.get(), HomeMainActivity.class);
        assertTrue(home.getBooleanExtra("autoLogin", false));
        HomeMainActivity screen = Robolectric.buildActivity(HomeMainActivity.class, home).setup().get();
        // The wait ends when the home screen has put the car's marker on its map; only after that
        // are the login flag and the current VIN checked.
        MainLoop.waitFor(() -> screen.mCarMarker != null);

        assertTrue(AppUserManager.getInstance().isLogin());
        assertEquals(VehicleGateway.VIN, AppUserManager.getInstance().getCurrVin());
        assertNotNull(screen.mCarMarker);
    }
}
