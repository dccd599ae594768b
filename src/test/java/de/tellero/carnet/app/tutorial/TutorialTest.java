package de.tellero.carnet.app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemHelp_;
import de.tellero.carnet.app.main.cnsplitview.MainFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.MainSettingsFragment;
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
 * The first start's main screen shows the tutorial over the map; the user steps through its pages and closes it.
 * Signed in, the menu shows the hints on functions hidden in the main screen, each once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where a finger reaches the tutorial's and the menu's controls
public class TutorialTest {
    private VztBackend backend;
    /**
     * Kept so that teardown and the next start() can close the splash that start() opened.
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

    /** The main screen as the start opens it. */
    private CnMainActivity_ start() throws Exception {
        // Earlier screens are closed first, so a second start does not leave the first main screen
        // still taking the app's events.
        SignedIn.close(main);
        SignedIn.close(splash);
        Application app = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The main screen is built from the intent the splash started rather than created
        // directly, so it gets whatever extras the start passes.
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        return main.get();
    }

    private static Fragment tutorial(CnMainActivity_ activity) {
        // Null while the tutorial is not added; the tests take this as the sign that it has
        // closed.
        return activity.getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
    }

    private static String shownTitle(Fragment tutorial) {
        ViewPager pager = tutorial.getView().findViewById(R.id.tutorialViewPager);
        // The adapter gives the page fragment at the current position, whose view holds the shown
        // title; this fails if that page has no view yet, which is why callers wait on it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void firstStartShowsTheTutorialPagesUntilClosedAndNotAgain() throws Exception {
        CnMainActivity_ activity = start();
        // Both checks are needed: the fragment can be found by its tag before its view exists, and
        // the helpers read from the view.
        SignedIn.waitFor(() -> tutorial(activity) != null && tutorial(activity).getView() != null);
        Fragment tutorial = tutorial(activity);
        View view = tutorial.getView();
        ViewPager pager = view.findViewById(R.id.tutorialViewPager);
        // The first page's title appears only after the pager has set up its pages, so the test
        // waits for it before comparing.
        SignedIn.waitFor(() -> activity.getString(R.string.Tutorial_Onboarding_Title_Welcome).equals(shownTitle(tutorial)));
        assertEquals(activity.getString(R.string.Tutorial_Onboarding_Title_Welcome), shownTitle(tutorial));
        // On the first page the start button is gone; only the last page shows it.
        assertEquals(View.GONE, view.findViewById(R.id.btnStart).getVisibility());
        // a finger on the band beside its controls stays on the band: the search field beneath doesn't take it
        Finger.tap(view.findViewById(R.id.pagerIndicator));
        // If the tap fell through the band, the map's search field beneath it would take focus.
        assertFalse(activity.findViewById(R.id.searchTextInput).isFocused());

        // With N pages, the loop taps next N-1 times and waits after each tap for the pager to
        // reach that position; with four pages it ends at index 3. The variable next copies i
        // because the lambda needs an effectively final value.
        int pages = pager.getAdapter().getCount();
        for (int i = 1; i < pages; i++) {
            int next = i;
            Finger.tap(view.findViewById(R.id.ivNext));
            SignedIn.waitFor(() -> pager.getCurrentItem() == next);
        }
        assertEquals(pages - 1, pager.getCurrentItem());
        SignedIn.waitFor(() -> activity.getString(R.string.Tutorial_Onboarding_Title_Login).equals(shownTitle(tutorial)));
        assertEquals(activity.getString(R.string.Tutorial_Onboarding_Title_Login), shownTitle(tutorial));
        // On the last page the start button takes the place of the button row, which is gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.buttonContainer).getVisibility());

        Finger.tap(view.findViewById(R.id.btnStart));
        // Tapping start removes the fragment, so the tag lookup turns null.
        SignedIn.waitFor(() -> tutorial(activity) == null);
        assertNull(tutorial(activity));

        // This second start comes after the tutorial was finished once, and it must not show the
        // tutorial.
        CnMainActivity_ again = start();
        // Idling the main looper and running pending transactions puts in place any tutorial the
        // start might add, so the null check cannot pass too early.
        shadowOf(Looper.getMainLooper()).idle();
        again.getSupportFragmentManager().executePendingTransactions();
        // The main fragment being added shows that the screen reached its content; without this, a
        // missing tutorial could just mean the screen was not built yet.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG).isAdded());
        assertNull(tutorial(again));
    }

    /** A page the user moves on to settles with its title and text at full strength, not faded as while it slid in. */
    @Test
    public void nextPageSettlesWithItsTextNotDimmed() throws Exception {
        CnMainActivity_ activity = start();
        SignedIn.waitFor(() -> tutorial(activity) != null && tutorial(activity).getView() != null);
        View view = tutorial(activity).getView();
        ViewPager pager = view.findViewById(R.id.tutorialViewPager);
        // One tap moves the pager to the second page, index 1.
        Finger.tap(view.findViewById(R.id.ivNext));
        SignedIn.waitFor(() -> pager.getCurrentItem() == 1);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Frames are drawn until the page's left edge meets the pager's scroll offset, that is,
        // until the slide has ended and the page sits where the pager shows it.
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> page.getLeft() == pager.getScrollX());
        // A delta of 0 demands exactly full alpha; any fade left over from the slide fails.
        assertEquals(1.0f, page.findViewById(R.id.tvTitle).getAlpha(), 0f);
        assertEquals(1.0f, page.findViewById(R.id.tvMessage).getAlpha(), 0f);
    }

    @Test
    public void helpsRestartShowsTheClosedTutorialAgain() throws Exception {
        CnMainActivity_ activity = start();
        SignedIn.waitFor(() -> tutorial(activity) != null && tutorial(activity).getView() != null);
        // Here the tutorial is closed with its close icon instead of being finished through its
        // pages.
        Finger.tap(tutorial(activity).getView().findViewById(R.id.ivClose));
        SignedIn.waitFor(() -> tutorial(activity) == null);
        assertNull(tutorial(activity));

        // Help is opened from the drawer's menu and shows its choices in a dialog, taken as the
        // latest one Robolectric recorded.
        SignedIn.openFromDrawer(activity, MenuItemHelp_.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A zero width means the dialog is not laid out yet, so its texts could not be checked for
        // size.
        SignedIn.waitFor(() -> dialog.getWidth() > 0);
        // the help dialog reads whole: its title, message and buttons
        for (int text : new int[] {R.string.Help_Popup_Title_Tutorial, R.string.Help_Popup_Title_Desc, R.string.Help_Popup_BTN_OnlineHelp}) {
            ArrayList<View> shown = new ArrayList<>();
            dialog.findViewsWithText(shown, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            // For each text, the first view found must be shown and laid out with a width; a text
            // that is not found at all fails on get(0).
            assertTrue(activity.getString(text), shown.get(0).isShown() && shown.get(0).getWidth() > 0);
        }
        ArrayList<View> found = new ArrayList<>();
        dialog.findViewsWithText(found, activity.getString(R.string.Help_Popup_BTN_RestartTutorial), View.FIND_VIEWS_WITH_TEXT);
        // The restart choice is tapped through its text, as the user sees it.
        Finger.tap(found.get(0));
        SignedIn.waitFor(() -> tutorial(activity) != null && tutorial(activity).getView() != null);
        Fragment tutorial = tutorial(activity);
        // After the restart, the tutorial opens again on its first page, with the welcome title.
        SignedIn.waitFor(() -> activity.getString(R.string.Tutorial_Onboarding_Title_Welcome).equals(shownTitle(tutorial)));
        assertEquals(activity.getString(R.string.Tutorial_Onboarding_Title_Welcome), shownTitle(tutorial));
    }

    private static HiddenFunctionTutorialFragment hint(CnMainActivity_ activity) {
        // Null until a hint is added, and null again once it is closed.
        return (HiddenFunctionTutorialFragment) activity.getSupportFragmentManager().findFragmentByTag(HiddenFunctionTutorialFragment.TAG);
    }

    /** The hint, once it shows: it reads its words, and its close button reads as one. */
    private static HiddenFunctionTutorialFragment shownHint(CnMainActivity_ activity) throws InterruptedException {
        // The test draws first until the hint fragment has a view, then until its message is shown
        // and laid out, because a hint can be added before it is drawn.
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> hint(activity) != null && hint(activity).getView() != null);
        TextView message = hint(activity).getView().findViewById(R.id.tvMessage);
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> message.isShown() && message.getWidth() > 0);
        assertTrue(message.length() > 0);
        // The close control is a TextView, and its text must be the shared close word.
        assertEquals(activity.getString(R.string.View_BTN_Close), ((TextView) hint(activity).getView().findViewById(R.id.ivCancel)).getText().toString());
        return hint(activity);
    }

    /**
     * Signed in, opening the menu shows the pull-to-refresh hint with the skip option (only the first hint
     * offers it), closing the menu the garage hint; the next opening shows the climate hint, as the
     * pull-to-refresh one is kept as shown. A finger on the menu beneath a hint reaches the hint: the menu's
     * settings open once the hint is closed, with no hint over them.
     */
    @Test
    public void menuShowsEachHiddenFunctionHintOnceAndKeepsItAsShown() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        // Opening the menu with the burger button shows the first hint.
        Finger.tap(activity.findViewById(R.id.toolbarBurgerBackArrow));
        HiddenFunctionTutorialFragment hint = shownHint(activity);
        assertEquals(HiddenFunction.PULL_TO_REFRESH, hint.hiddenFunction);
        // Only the first hint offers the skip option; the garage hint below is checked to have it
        // gone.
        assertEquals(View.VISIBLE, hint.getView().findViewById(R.id.tvSkipHint).getVisibility());
        Finger.tap(hint.getView().findViewById(R.id.ivCancel)); // the hint shows over the menu
        // Drawing until the hint is gone lets its removal finish before the back press.
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> hint(activity) == null);

        // The back press closes the menu, and closing the menu brings up the garage hint.
        activity.onBackPressed();
        hint = shownHint(activity);
        assertEquals(HiddenFunction.GARAGE, hint.hiddenFunction);
        assertEquals(View.GONE, hint.getView().findViewById(R.id.tvSkipHint).getVisibility());
        Finger.tap(hint.getView().findViewById(R.id.ivCancel));
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> hint(activity) == null);

        Finger.tap(activity.findViewById(R.id.toolbarBurgerBackArrow));
        // The second opening skips the pull-to-refresh hint, which is recorded as shown, and shows
        // the climate hint instead.
        assertEquals(HiddenFunction.CLIMATE, shownHint(activity).hiddenFunction);
        // The stored mask must equal the OR of exactly the three shown hints' values; one hint
        // recorded more or less fails the test.
        int shown = HiddenFunction.PULL_TO_REFRESH.getValue() | HiddenFunction.GARAGE.getValue() | HiddenFunction.CLIMATE.getValue();
        assertEquals(shown, (int) new AppPreferences_(activity).hiddenFunctionsMask().get());

        // The settings entry is found by its menu item class inside the menu container, and the
        // tap goes to its click area.
        View settings = LegacyRun.find(activity.findViewById(R.id.menuItemContainer), MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer);
        Finger.tap(settings);
        activity.getSupportFragmentManager().executePendingTransactions();
        // With the climate hint over the menu, the tap reaches the hint, so no settings fragment
        // is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainSettingsFragment.TAG));
        Finger.tap(hint(activity).getView().findViewById(R.id.ivCancel));
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> hint(activity) == null);
        // the menu is built anew as the hint closes
        Finger.tap(LegacyRun.find(activity.findViewById(R.id.menuItemContainer), MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer));
        // Settings now open because no hint covers the menu, and no new hint comes with them.
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> activity.getSupportFragmentManager().findFragmentByTag(MainSettingsFragment.TAG) != null);
        assertNull(hint(activity));
    }
}
