/*
 * Drives the app in Robolectric from its launch screen to the main screen, then checks the drawer
 * menu's legal and help entries by the intents their taps start. Each test calls start(), which
 * builds the splash activity from the launcher intent and the main activity from the intent
 * SignedIn.nextStarted returns for it. Both controllers are kept in fields so tearDown can close
 * them before the backend stops. clickMenuItem finds a menu row by its view class through the
 * recursive find. The help test instead goes through the help dialog and checks the on-screen
 * order of labels and rows before tapping them.
 */
package de.tellero.carnet.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemHelp_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemLicense_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemTermsOfService_;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;

import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

/**
 * The drawer menu's legal entries open their pages in the browser; help offers the online help, whose rows read what
 * they are under their labels, which dials customer care and opens more help in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LegalAndHelpTest {
    /**
     * Backend from SignedIn.backend(), made before each test and stopped in tearDown only after
     * both screens are closed.
     */
    private VztBackend backend;
    /**
     * Set by start(); they stay null in tearDown if a test never reached start().
     */
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        SignedIn.close(splash);
        backend.stop();
    }

    /** The main screen as the start opens it (no account yet). */
    private CnMainActivity_ start() throws Exception {
        // The splash screen is started the way the launcher would start it, from the package's
        // launch intent, and set up through its lifecycle.
        Application app = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The main activity is built from the intent the splash screen started, as
        // SignedIn.nextStarted hands it back for CnMainActivity_, so it opens with whatever that
        // start carried.
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        return main.get();
    }

    private static void clickMenuItem(CnMainActivity_ activity, Class<?> item) {
        // Menu rows are found by their view class, not by id, searching depth-first from the
        // navigation view; the first match wins.
        View view = find(activity.findViewById(R.id.navigationView), item);
        assertNotNull(item.getSimpleName() + " in the menu", view);
        // The click goes to the row's inner click container, not to the row view itself.
        view.findViewById(R.id.menuBadgeItemClickContainer).performClick();
    }

    @Test
    public void legalEntriesOpenTheirPagesInTheBrowser() throws Exception {
        CnMainActivity_ activity = start();
        clickMenuItem(activity, MenuItemTermsOfService_.class);
        // nextStarted(null) takes the next started intent whatever its target, so the two entries
        // are checked in the order they were tapped.
        Intent terms = SignedIn.nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://service.example/carnet/service/?tag=1", terms.getDataString());
        clickMenuItem(activity, MenuItemLicense_.class);
        assertEquals("http://service.example/CarNet/Service/?tag=6", SignedIn.nextStarted(null).getDataString());
    }

    /** At a phone's size the online help's rows each sit under the label that says what it is. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void helpOffersTheOnlineHelpWhichDialsCustomerCareAndOpensMoreHelp() throws Exception {
        CnMainActivity_ activity = start();
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemHelp_.class);
        // The help entry shows a dialog of choices; the latest dialog Robolectric recorded is
        // taken to be that one.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        ArrayList<View> found = new ArrayList<>();
        choice.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.Help_Popup_BTN_OnlineHelp), View.FIND_VIEWS_WITH_TEXT);
        // A width above zero means the button has been laid out, so the tap lands on a measured
        // view.
        SignedIn.waitFor(() -> found.get(0).getWidth() > 0);
        Finger.tap(found.get(0));
        // The online help counts as open once the customer-care row exists among the activity's
        // views.
        SignedIn.waitFor(() -> activity.findViewById(R.id.VWCustomerCare_TextView) != null);
        View window = activity.getWindow().getDecorView();
        // Frames are drawn until the last row is shown, so the positions read below come from a
        // finished layout.
        MainLoop.drawUntil(window, () -> activity.findViewById(R.id.MoreAt_TextView).isShown());
        // down the screen: each label, then the row it names
        String[] read = {"Customer care", activity.getString(R.string.Help_Text_VWCustomerCare),
                "Customer care for electric cars", activity.getString(R.string.Help_Text_VWCustomerCare_EV),
                "More help at", activity.getString(R.string.Help_Text_MoreAt)};
        // Bottom edge of the previous matched text, in window coordinates; it starts at 0, so the
        // first label may sit anywhere from the top.
        int above = 0;
        for (String words : read) {
            found.clear();
            window.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches parts of a text, ignoring case, so only a view whose text
            // equals the words exactly is kept; otherwise "Customer care" would also match
            // "Customer care for electric cars".
            View line = found.stream().filter(v -> words.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
            assertNotNull(words, line);
            int[] at = new int[2];
            line.getLocationInWindow(at);
            // Each text must be shown, begin at or below the previous one's bottom and end inside
            // the window; e.g. a label at y=300 with height 40 sets above to 340, so its row must
            // begin at 340 or lower.
            assertTrue(words + " at " + at[1] + " under what comes before it, at " + above,
                    line.isShown() && at[1] >= above && at[1] + line.getHeight() <= window.getHeight());
            above = at[1] + line.getHeight();
        }
        Finger.tap(activity.findViewById(R.id.VWCustomerCare_TextView));
        Intent dial = SignedIn.nextStarted(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number taken from the same string resource the row displays.
        assertEquals("tel:" + activity.getString(R.string.Help_Text_VWCustomerCare), dial.getDataString());
        // "More help at" opens the help page (the stand-in's) in the browser
        Finger.tap(activity.findViewById(R.id.MoreAt_TextView));
        Intent more = SignedIn.nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The address uses LocalBackend's stage port, so the help page is served by the backend
        // the test started.
        assertEquals("http://localhost:" + LocalBackend.STAGE_PORT + "/legal/help", more.getDataString());
    }

    /**
     * Depth-first search for the first view that is an instance of the given class, the root
     * included; returns null when nothing in the tree matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
