/*
 * Exercises the charging-method filter from the station list screen against a local back end. The
 * list comes from a "charging" search on the home map, and each activity is built from the intent
 * its parent started. The first test picks DC, sees the home sheet show no results, and reads the
 * stored preference. The second picks DC, then "All", and sees the stations again in the list and
 * in the sheet. The third test starts at the launcher's splash screen. It taps "Log in" on the
 * main screen, signs in, runs a place search, and then repeats DC then "All". It keeps its splash
 * and main controllers in fields so tearDown can close them.
 */
package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.swith.SwithActivity1_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * Charging filters: from the home's station list, a DC-only choice searches the map again with that filter (the
 * stand-in's stations have AC piles only) and is kept for next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FilterActivityTest {
    private VztBackend backend;
    /**
     * Set only by the launcher test; the other tests leave both controllers null.
     */
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        // The launcher's screens are closed before the home screen, then the back end is stopped.
        SignedIn.close(main);
        SignedIn.close(splash);
        HomeScreen.close();
        backend.stop();
    }

    @Test
    public void dcChoiceSearchesAgainAndIsStored() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the specific headline "Test Station East", not just any text, so a headline
        // left from an earlier state does not pass.
        MainLoop.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && "Test Station East".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        home.findViewById(R.id.searchViewListButton).performClick();
        ChargePoiResultListActivity list = Robolectric.buildActivity(ChargePoiResultListActivity.class,
                HomeScreen.started(home, ChargePoiResultListActivity.class)).setup().get();
        list.findViewById(R.id.iv_charging_right).performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                HomeScreen.started(list, FilterActivity.class)).setup().get();

        // The DC choice is found by its localized label anywhere in the filter's window.
        HomeScreen.withText(filter.getWindow().getDecorView(), filter.getString(R.string.Charging_Method_DC)).performClick();
        // The back arrow is what applies the choice: the home sheet changes only after it.
        filter.findViewById(R.id.iv_back).performClick();

        // The back end's stations have AC piles only, so a DC search finds none and the sheet
        // shows the no-results text.
        String none = home.getString(R.string.Splitview_Text_NoResults);
        MainLoop.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && none.contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        assertEquals(none, ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
        // The text alone is not enough: the headline must also be laid out with a non-zero height.
        MainLoop.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline).getHeight() > 0);
        assertTrue(home.mBottom_sheet_head.findViewById(R.id.tvHeadline).getHeight() > 0); // the words get room in the sheet
        // After a DC choice, the stored charging method reads 1; the 0 passed is only the default
        // for a missing key.
        assertEquals(1, SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.chargMethod, 0));
    }

    /**
     * With the DC filter set, "charging" lists nothing; from the list the user opens the filter again, chooses "All"
     * and taps the screen's back arrow: the list and the home's sheet show the stations again.
     */
    @Test
    public void allAfterDcListsTheStationsAgain() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && "Test Station East".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        Finger.tap(home.findViewById(R.id.searchViewListButton));
        ChargePoiResultListActivity list = Robolectric.buildActivity(ChargePoiResultListActivity.class,
                HomeScreen.started(home, ChargePoiResultListActivity.class)).setup().get();
        // The list view is kept across both filter rounds, so its visibility shows how each round
        // ended.
        View stations = list.findViewById(R.id.charg_result_rv);
        FilterActivity filter = filter(list);
        Finger.tap(filter.findViewById(R.id.ll_charg_method_dc));
        Finger.tap(filter.findViewById(R.id.iv_back));
        // The list hides when the DC search finds nothing; this must happen before "All" is
        // chosen.
        MainLoop.waitFor(() -> stations.getVisibility() != View.VISIBLE);

        filter = filter(list);
        Finger.tap(filter.findViewById(R.id.ll_charg_method_all));
        Finger.tap(filter.findViewById(R.id.iv_back));

        // The back tap must finish the filter screen itself.
        assertTrue(filter.isFinishing());
        MainLoop.waitFor(() -> stations.getVisibility() == View.VISIBLE);
        assertTrue(HomeScreen.shows(stations, "Test Station East"));
        // After "All", the search bar reads the category name "Charging", not the "charging" typed
        // earlier.
        assertEquals("Charging", search.getText().toString()); // the home's search bar names what it shows
        // the home's sheet under the list shows the station again too
        MainLoop.waitFor(() -> "Test Station East".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        assertEquals("Test Station East", ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
    }

    /**
     * A session started from the launcher (the app's main screen, whose "Log in" finishes it for the car-model choice,
     * closed as the system closes it: left resumed, its filter handler would search too), signed in, after a place
     * search: DC then "All" on the station list lists the stations again.
     */
    @Test
    @Config(application = ModApp_.class)
    public void fromTheLauncherAllAfterDcListsTheStationsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, as a launcher tap would, so the splash screen
        // decides what comes next.
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The splash screen starts the main screen; SignedIn.nextStarted supplies that intent.
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        Finger.tap(main.get().findViewById(de.tellero.carnet.app.R.id.toolbarButtonRight)); // "Log in"
        // "Log in" must start the car-model choice and finish the main screen; both are checked in
        // one assertion.
        assertTrue(SignedIn.nextStarted(SwithActivity1_.class) != null && main.get().isFinishing());
        SignedIn.close(main); // the main screen finished for the car-model choice: the system closes it
        // Signs in through the local back end with the map centred on the same point as the other
        // tests.
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        // A place search comes first, so the charging search below replaces an earlier result in
        // the sheet.
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.waitFor(() -> "Tiananmen Square".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.waitFor(() -> "Test Station East".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        Finger.tap(home.findViewById(R.id.searchViewListButton));
        ChargePoiResultListActivity list = Robolectric.buildActivity(ChargePoiResultListActivity.class,
                HomeScreen.started(home, ChargePoiResultListActivity.class)).setup().get();
        View stations = list.findViewById(R.id.charg_result_rv);
        FilterActivity filter = filter(list);
        Finger.tap(filter.findViewById(R.id.ll_charg_method_dc));
        Finger.tap(filter.findViewById(R.id.iv_back));
        MainLoop.waitFor(() -> stations.getVisibility() != View.VISIBLE);

        // More than a second of real time passes before the filter icon is tapped again.
        Thread.sleep(1100);
        filter = filter(list);
        Finger.tap(filter.findViewById(R.id.ll_charg_method_all));
        Finger.tap(filter.findViewById(R.id.iv_back));

        // Both conditions are checked in one wait, so a list that is visible but still empty does
        // not pass.
        MainLoop.waitFor(() -> stations.getVisibility() == View.VISIBLE && HomeScreen.shows(stations, "Test Station East"));
        assertTrue(HomeScreen.shows(stations, "Test Station East"));
    }

    /** The filter, from the station list's filter icon, by a finger. */
    private static FilterActivity filter(ChargePoiResultListActivity list) throws InterruptedException {
        Finger.tap(list.findViewById(R.id.iv_charging_right));
        return Robolectric.buildActivity(FilterActivity.class, HomeScreen.started(list, FilterActivity.class)).setup().get();
    }
}
