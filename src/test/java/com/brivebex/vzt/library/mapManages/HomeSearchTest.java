package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.charging.ChargePoiResultListActivity;
import com.brivebex.vzt.library.charging.FilterActivity;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.qualatra.vw.LegacyRun;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/**
 * Map home: a place typed in the search bar is found, shown in the bottom sheet and kept in the search history; the
 * search page's favourites ask a user who is not signed in to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        backend.stop();
    }

    @Test
    public void aTypedPlaceIsShownInTheBottomSheet() throws Exception {
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);
        EditText search = activity.findViewById(R.id.searchTextInput);

        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        TextView headline = activity.mBottom_sheet_head.findViewById(R.id.tvHeadline);
        assertEquals("Tiananmen Square", headline.getText().toString());
        assertTrue(HistoricalSearchPoi.showSearchHistoryEntries(false).contains("Tiananmen"));
    }

    @Test
    public void aRouteFromHereShowsItsTimeAndMode() throws Exception {
        HomeMainActivity activity = HomeScreen.signIn(backend, 39.9087, 116.3975);
        EditText search = activity.findViewById(R.id.searchTextInput);
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        String routeFromHere = activity.getString(R.string.Splitview_Text_RouteFromHere);
        RecyclerView actions = activity.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview);
        actions.scrollToPosition(1); // the route row follows the walking one
        HomeScreen.shows(actions, ""); // lays the scrolled rows out
        HomeScreen.withText(actions, routeFromHere).performClick();
        ShadowLooper.idleMainLooper();

        TextView mode = activity.mBottom_sheet_head.findViewById(R.id.route_plan_type);
        assertTrue(mode.isShown() && mode.getText().toString().endsWith(activity.getString(R.string.driving)));
        assertTrue(activity.mBottom_sheet_head.findViewById(R.id.route_plan_time).isShown());
    }

    @Test
    public void favouritesAskAGuestToSignInFirst() throws Exception {
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);
        activity.findViewById(R.id.searchTextInput).requestFocus();
        String favourites = activity.getString(R.string.Search_BTN_Favortie);
        MainLoop.waitFor(() -> HomeScreen.shows(activity.findViewById(R.id.grid_view_first), favourites));

        HomeScreen.withText(activity.findViewById(R.id.grid_view_first), favourites).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();

        assertTrue(HomeScreen.shows(notice.findViewById(R.id.tvDialogInfoMessage_dealer), activity.getString(R.string.Popup_NotLogin)));
        notice.findViewById(R.id.btnDialogOk_dealer).performClick();
        assertFalse(notice.isShowing());
    }

    /**
     * By finger: a place, then "charging" typed in the search bar: the search page closes over the stations found (the
     * sheet's list held the focus the first search left it; removed for the stations' sheet, it handed the focus back to
     * the search bar, which opened the page again) and the list button shows; the place's address reads its parts apart.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's pins drawn as a device draws them
    public void aChargingSearchAfterAPlaceShowsTheStationsAndTheirList() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        search(home, "Sanlitun", "Sanlitun Shopping Mall");
        assertEquals("Sanlitun Road 19, Chaoyang District, Beijing",
                ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvAddress)).getText().toString());
        search(home, "charging", "Test Station East");

        assertFalse(home.findViewById(R.id.searchResultsListLayout).isShown()); // the search page closed
        Thread.sleep(1100); // the home takes one tap a second
        Finger.tap(home.findViewById(R.id.searchViewListButton));
        assertTrue(HomeScreen.started(home, ChargePoiResultListActivity.class) != null);
    }

    /**
     * By finger: after stations framed on the map, a place, then "charging" again, the filter's DC then "All" finds the
     * stations again (framed with 300 px paddings on a 411 px map, the camera stays over them).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's pins drawn as a device draws them
    public void dcThenAllAfterFramedSearchesFindsTheStations() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        search(home, "Tiananmen", "Tiananmen Square");
        search(home, "charging", "Test Station East");
        search(home, "Sanlitun", "Sanlitun Shopping Mall");
        search(home, "charging", "Test Station East");
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.searchViewListButton));
        ChargePoiResultListActivity list = Robolectric.buildActivity(ChargePoiResultListActivity.class,
                HomeScreen.started(home, ChargePoiResultListActivity.class)).setup().get();
        String none = home.getString(R.string.Splitview_Text_NoResults);
        for (int method : new int[] {R.id.ll_charg_method_dc, R.id.ll_charg_method_all}) {
            Thread.sleep(1100);
            Finger.tap(list.findViewById(R.id.iv_charging_right));
            FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, HomeScreen.started(list, FilterActivity.class)).setup().get();
            Finger.tap(filter.findViewById(method));
            Finger.tap(filter.findViewById(R.id.iv_back));
            String reads = method == R.id.ll_charg_method_dc ? none : "Test Station East"; // the sheet under the list
            MainLoop.waitFor(() -> reads.contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        }
        assertEquals("Test Station East", ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
    }

    /** By finger: after a charging search, the search page opened again and left by its back arrow: the list button shows again and opens the stations' list. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's pins drawn as a device draws them
    public void theSearchPagesBackArrowLeavesTheListButton() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        search(home, "charging", "Test Station East");
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.searchTextInput));
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> home.findViewById(R.id.searchResultsListLayout).isShown());
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.searchViewLeftButton));
        View list = home.findViewById(R.id.searchViewListButton);
        MainLoop.drawUntil(home.getWindow().getDecorView(), list::isShown);

        Thread.sleep(1100);
        Finger.tap(list);
        assertTrue(HomeScreen.started(home, ChargePoiResultListActivity.class) != null);
    }

    /**
     * By finger: the search bar's clear and list buttons read their words on their pictures (they were two blank grey
     * squares); the clear button, shown by the words typed, empties the bar and hides with its word; after a search that
     * finds several places the list button opens their list, which shows several at once (each row was a screen tall,
     * its stars large squares), and a finger on the second opens it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's pins drawn as a device draws them
    public void theSearchBarsClearAndListButtonsReadTheirWords() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        View clear = home.findViewById(R.id.searchViewClearButton);
        View list = home.findViewById(R.id.searchViewListButton);
        search(home, "Beijing", "Wangfujing Charging Station");
        assertTrue(reads(clear, home.getString(R.string.vzt_str_clear)) && reads(list, home.getString(R.string.old_list)));

        Thread.sleep(1100);
        Finger.tap(clear);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> !clear.isShown());
        assertEquals("", ((EditText) home.findViewById(R.id.searchTextInput)).getText().toString());
        assertFalse(reads(clear, home.getString(R.string.vzt_str_clear)));

        search(home, "Beijing", "Wangfujing Charging Station");
        MainLoop.drawUntil(home.getWindow().getDecorView(), list::isShown); // the sheet read the place before
        Thread.sleep(1100);
        Finger.tap(list);
        View places = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        MainLoop.drawUntil(places.getRootView(), () -> HomeScreen.withText(places, "Tiananmen Square") != null);

        // the list shows several places at once (each row was a screen tall), its stars no taller than a name
        View second = HomeScreen.withText(places, "Tiananmen Square");
        Rect box = onScreen(places.getRootView());
        box.bottom = Math.min(box.bottom, home.getWindow().getDecorView().getHeight());
        assertTrue(box.contains(onScreen(HomeScreen.withText(places, "Wangfujing Charging Station"))) && box.contains(onScreen(second)));
        assertTrue(second.findViewById(R.id.search_star).getHeight() <= second.findViewById(R.id.tvLabel).getHeight());
        Finger.tap(second);
        MainLoop.drawUntil(home.getWindow().getDecorView(),
                () -> "Tiananmen Square".contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        assertFalse(places.isShown());
    }

    /** Signed in, the sheet's "Your car", then its "Walk here", hands the way to the parked car to the navigation app as a walk. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void walkHereToTheParkedCarAsksForAWalk() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        pullUp(home);
        Finger.tap(home.mBottom_sheet_content.findViewById(R.id.my_car));
        pullUp(home);
        View rows = home.mBottom_sheet_content.findViewById(R.id.login_success_recylerview);
        String walk = home.getString(R.string.Splitview_Text_WalkingToHere);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> HomeScreen.withText(rows, walk) != null);
        Finger.tap(HomeScreen.withText(rows, walk));
        String navigation = navigation(home);
        assertTrue(navigation, navigation.endsWith(",&mode=walk"));
    }

    /** A typed place's "Walk here" hands the way there to the navigation app as a walk. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void walkHereToATypedPlaceAsksForAWalk() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pullUp(home);
        View rows = home.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview);
        String walk = home.getString(R.string.Splitview_Text_WalkingToHere);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> HomeScreen.withText(rows, walk) != null);
        Finger.tap(HomeScreen.withText(rows, walk));
        String navigation = navigation(home);
        assertTrue(navigation, navigation.endsWith(",&mode=walk"));
    }

    /** A row that showed a dimmed (unchecked) entry shows a checked one at full strength when the list is bound again. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCheckedRowIsNotLeftDimmed() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pullUp(home);
        RecyclerView rows = home.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview);
        String walk = home.getString(R.string.Splitview_Text_WalkingToHere);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> HomeScreen.withText(rows, walk) != null);
        CommonBottomAdapter adapter = (CommonBottomAdapter) rows.getAdapter();
        for (BottomBean item : adapter.getData()) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> HomeScreen.withText(rows, walk).getAlpha() == 0.5f);
        for (BottomBean item : adapter.getData()) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> !rows.hasPendingAdapterUpdates());
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals(1f, row.findViewById(R.id.bootom_describe_Content).getAlpha(), 0f);
        assertEquals(1f, row.findViewById(R.id.bootom_iv).getAlpha(), 0f);
    }

    /** A finger pulls the bottom sheet up from its headline and waits for it to settle. */
    static void pullUp(HomeMainActivity home) throws InterruptedException {
        View window = home.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING);
        if (home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            Finger.drag(home.mBottom_sheet_head, 0, -window.getHeight() / 2f);
        }
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /** The address the navigation app was last started with (waiting as MainLoop.waitFor). */
    static String navigation(HomeMainActivity home) throws InterruptedException {
        String[] found = new String[1];
        MainLoop.waitFor(() -> {
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getDataString().startsWith("http://uri.amap.com/navigation")) {
                    found[0] = next.getDataString();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Where the view shows on the screen. */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether the word shows on the button, within its box. */
    private static boolean reads(View button, String word) {
        TextView shown = LegacyRun.findText(button.getRootView(), word);
        if (shown == null || !shown.isShown() || shown.getWidth() == 0) {
            return false;
        }
        int[] b = new int[2];
        int[] w = new int[2];
        button.getLocationInWindow(b);
        shown.getLocationInWindow(w);
        return w[0] >= b[0] && w[0] + shown.getWidth() <= b[0] + button.getWidth() && w[1] >= b[1] && w[1] + shown.getHeight() <= b[1] + button.getHeight();
    }

    /** A finger on the search bar, the words typed and the keyboard's search key; waits for the sheet's headline. */
    private static void search(HomeMainActivity home, String words, String found) throws InterruptedException {
        Thread.sleep(1100); // the home takes one tap a second
        EditText bar = home.findViewById(R.id.searchTextInput);
        Finger.tap(bar);
        bar.setText(words);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && found.contentEquals(((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText()));
        assertEquals(found, ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
    }
}
