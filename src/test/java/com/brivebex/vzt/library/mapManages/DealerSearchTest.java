package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.PoiCollectionActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.ModApp_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.vzt.VztBackend;

/**
 * Dealer search: the menu's dealer item opens the dealer map, whose my-location button asks the dealer directory and shows
 * the nearest dealer in the bottom sheet; its title's arrow brings the home's map back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's markers are drawn as a device does, partly off its edge too
@Config(application = MyApplication.class, qualifiers = "w411dp-h891dp")
public class DealerSearchTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        AppUserManager.getInstance().setIsDealer(false);
        backend.stop();
    }

    @Test
    public void theMyLocationButtonSearchesTheDealersAndTheArrowLeavesThem() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9200, 116.4400);
        View window = home.getWindow().getDecorView();
        HomeScreen.tapMenuItem(home, R.id.layout_vw_dealer);
        View myLocation = home.findViewById(R.id.btnDealresMapMyLocation);
        MainLoop.drawUntil(window, () -> myLocation.isShown() && myLocation.getWidth() > 0);
        Finger.tap(myLocation);
        String nearest = "Beijing Chaoyang VW Sales and Service";
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_head, nearest) != null);
        assertTrue(backend.requests().contains("POST /CarNet/sys/vwdealerinfo/search"));
        assertEquals(AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE, AppUserManager.getInstance().getBottomSheetStade());
        assertEquals(nearest, ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());

        Finger.tap(home.findViewById(R.id.iv_back_dealer)); // the home's map again, with its own buttons
        View location = home.findViewById(R.id.ibtn_main_map_location);
        MainLoop.drawUntil(window, () -> location.isShown() && location.getWidth() > 0);
        assertFalse(AppUserManager.getInstance().getIsDealer());
        assertFalse(home.findViewById(R.id.dealer_rl).isShown());
        assertTrue(location.isShown());
    }

    /**
     * After a found place and a visit to the favourites (the found place's actions list was in the sheet as it lowered),
     * the dealer map shows the nearest dealer's sheet, not its search page.
     */
    @Test
    @Config(application = ModApp_.class) // the app's own start, which points the favourites' gateway at the stand-in
    public void afterTheFavouritesTheDealerMapShowsTheNearestDealersSheet() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9200, 116.4400);
        View window = home.getWindow().getDecorView();
        EditText search = home.findViewById(R.id.searchTextInput);
        Finger.tap(search);
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.drawUntil(window, () -> home.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview) != null);
        Finger.tap(search);
        View favourites = HomeScreen.withText(home.findViewById(R.id.grid_view_first), home.getString(R.string.Search_BTN_Favortie));
        MainLoop.drawUntil(window, favourites::isShown);
        Finger.tap(favourites);
        Intent opened = HomeScreen.started(home, PoiCollectionActivity.class);
        HomeScreen.under();
        ActivityController<PoiCollectionActivity> list = Robolectric.buildActivity(PoiCollectionActivity.class, opened).setup();
        MainLoop.waitFor(() -> list.get().findViewById(R.id.iv_back).isEnabled()); // the arrow answers once the list has loaded
        Finger.tap(list.get().findViewById(R.id.iv_back));
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();
        HomeScreen.onTop();

        HomeScreen.tapMenuItem(home, R.id.layout_vw_dealer);
        View myLocation = home.findViewById(R.id.btnDealresMapMyLocation);
        MainLoop.drawUntil(window, () -> myLocation.isShown() && myLocation.getWidth() > 0);
        assertFalse(home.findViewById(R.id.searchResultsListLayout).isShown()); // no search page over the map
        Finger.tap(myLocation);
        String nearest = "Beijing Chaoyang VW Sales and Service";
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_head, nearest) != null);
        assertEquals(nearest, ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
        assertTrue(home.mBottom_sheet_head.isShown());
        assertFalse(home.findViewById(R.id.searchResultsListLayout).isShown());
    }

    /**
     * With the dealer sheet pulled up to the middle, the dealer buttons keep clear of the home's map buttons above the
     * sheet, each reading its own word in its own box: "Near you" shows the nearest dealer, "Current location" the
     * phone's place.
     */
    @Test
    public void theDealerButtonsKeepClearOfTheMapsOtherButtons() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9200, 116.4400);
        View window = home.getWindow().getDecorView();
        HomeScreen.tapMenuItem(home, R.id.layout_vw_dealer);
        View nearYou = home.findViewById(R.id.btnDealresMapMyLocation);
        MainLoop.drawUntil(window, () -> nearYou.isShown() && nearYou.getWidth() > 0);
        Finger.drag(home.findViewById(R.id.ivDragPanelGrip), 0, -window.getHeight() * 3 / 8f);
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        View location = home.findViewById(R.id.ibtn_main_map_location);
        for (int dealer : new int[] {R.id.btnDealresMapShowCollection, R.id.btnDealresMapShowLpp, R.id.btnDealresMapMyLocation}) {
            for (int other : new int[] {R.id.ibtn_main_map_location, R.id.ibtn_main_map_schedule}) {
                View a = home.findViewById(dealer);
                View b = home.findViewById(other);
                assertFalse(a.getContentDescription() + " on " + b.getContentDescription(), Rect.intersects(onScreen(a), onScreen(b)));
            }
        }

        Finger.tap(nearYou);
        String nearest = "Beijing Chaoyang VW Sales and Service";
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_head, nearest) != null);
        Thread.sleep(1100);
        Finger.tap(location);
        String current = home.getString(R.string.vzt_str_current_location);
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_head, current) != null);
    }

    private static Rect onScreen(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        return shown;
    }
}
