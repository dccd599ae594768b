package de.tellero.carnet.app.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.order.LegalProvisionsActivity;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemDealres;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemPublicCharging;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ChargingPoiContent;
import de.tellero.carnet.app.main.cnsplitview.content.CurrentDevicePositionContent;
import de.tellero.carnet.app.main.cnsplitview.content.LastParkingPositionContent;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user's jobs from the main screen: sending a place found on the map to the car (the
 * destinations the back end keeps per car), keeping it as a favourite, the car's
 * parking position, dealers and the favourite dealer, public charging from the menu, and what the collapsed sheet
 * reads first for the phone's position and for a charging station.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SignedInPlaceTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = SignedIn.backend();
        MapPlaceSearchTest.allowLocationAt(MapPlaceSearchTest.LAT, MapPlaceSearchTest.LON);
        screen = SignedIn.signInController();
    }

    @After
    public void stopBackend() throws InterruptedException {
        SignedIn.close(screen);
        backend.stop();
        // the car's data the login still refreshes would reach the next test's app (a parking pin on its empty car)
        SignedIn.endCarData();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    private String carDestinations() throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url()
                + "fs-car/destinationfeedservice/mydestinations/v1/VW/DE/vehicles/" + VehicleGateway.VIN + "/destinations").build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a finger reaches the place's card
    public void aFoundPlaceIsSentToTheCarUnderTheNameGiven() throws Exception {
        CnMainActivity_ main = screen.get();
        MapPlaceSearchTest.centreMapOnPhone(main);
        MapPlaceSearchTest.search(main, "Square");
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(MapPlaceSearchTest.headline(split)));
        ViewGroup card = (ViewGroup) split.getChildAt(0);
        // the user drags the place's card up and touches "Send place to vehicle"
        View window = main.getWindow().getDecorView();
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(window, () -> card.findViewById(R.id.tvHeadline).isShown());
        Finger.drag(card.findViewById(R.id.tvHeadline), 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        View send = card.findViewById(R.id.actionButtonBackground);
        assertTrue(LegacyRun.texts(send).contains(main.getString(R.string.Splitview_Text_SendPOI)));
        Finger.tap(send);

        // the dialog asks for the name, the place's own at first
        Dialog named = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.Splitview_Text_SendPOI), ((TextView) named.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(named.findViewById(R.id.tvTitle).getWidth() > 0 && named.findViewById(R.id.textInput).getWidth() > 0);
        assertEquals("Tiananmen Square", ((EditText) named.findViewById(R.id.textInput)).getText().toString());
        ((EditText) named.findViewById(R.id.textInput)).setText("");
        assertFalse("an empty name can't be sent", named.findViewById(R.id.btnOk).isEnabled());
        ((EditText) named.findViewById(R.id.textInput)).setText("Meeting point");
        assertTrue(named.findViewById(R.id.btnOk).isEnabled());
        assertEquals(main.getString(R.string.Overall_BTN_Send), ((TextView) named.findViewById(R.id.btnOk)).getText().toString());
        Finger.tap(named.findViewById(R.id.btnOk));
        LegacyRun.waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST") && r.contains("/destinations")));

        String kept = carDestinations();
        assertTrue(kept, kept.contains("destinationName=\"Meeting point\""));
        assertTrue(kept, kept.contains("39.90374"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFoundPlaceBecomesAFavouriteOfferedWhenSearching() throws Exception {
        CnMainActivity_ main = screen.get();
        MapPlaceSearchTest.centreMapOnPhone(main);
        MapPlaceSearchTest.search(main, "Square");
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(MapPlaceSearchTest.headline(split)));
        ViewGroup card = (ViewGroup) split.getChildAt(0);
        // the user reads the place's distance (once measured from the phone) whole on the collapsed sheet, pulls the
        // sheet up and touches "Add favorite", a finger-high row
        View window = main.getWindow().getDecorView();
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(window, () -> MapPlaceSearchTest.text(card, R.id.tvDistance).matches("[\\d.,]+ k?m"));
        View distance = card.findViewById(R.id.tvDistance);
        int[] at = new int[2];
        distance.getLocationInWindow(at);
        assertTrue(at[1] + distance.getHeight() <= window.getHeight());
        Finger.drag(card.findViewById(R.id.tvHeadline), 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        View add = card.findViewById(R.id.btnCollection);
        assertEquals(main.getString(R.string.Splitview_Text_AddFavorite), MapPlaceSearchTest.text(card, R.id.collection_textview));
        assertTrue(add.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
        Finger.tap(add);
        assertEquals(main.getString(R.string.Splitview_Text_RemoveFavorite), MapPlaceSearchTest.text(card, R.id.collection_textview));

        main.findViewById(R.id.searchViewClearButton).performClick();
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        input.setText("Tian");
        ListView offered = main.findViewById(R.id.searchResultsListView);
        LegacyRun.waitFor(() -> offered.getAdapter().getCount() > 2);
        // the saved place first (a place), then the map's prediction
        GeoModel favourite = (GeoModel) offered.getAdapter().getItem(0);
        assertEquals("Tiananmen Square", favourite.getName());
        assertEquals(GeoModelType.GOOGLE_PLACE, favourite.getType());
        assertEquals(GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION, ((GeoModel) offered.getAdapter().getItem(1)).getType());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFavouriteTouchedInTheFavouritesOpensOnItsSheet() throws Exception {
        CnMainActivity_ main = screen.get();
        ViewGroup split = saveTiananmenSquare(main);
        View window = main.getWindow().getDecorView();

        // the search bar, then "Favorites" among its shortcuts (above the earlier search); a finger on the saved place's row
        Finger.tap(main.findViewById(R.id.searchTextInput));
        MapPlaceSearchTest.settle();
        String tile = main.getString(R.string.Search_BTN_Favortie);
        MainLoop.drawUntil(window, () -> MapPlaceSearchTest.shownTiles(window, tile).size() == 1);
        Finger.tap(MapPlaceSearchTest.shownTiles(window, tile).get(0));
        MainLoop.drawUntil(window, () -> main.findViewById(R.id.listView) != null && ((ListView) main.findViewById(R.id.listView)).getChildCount() == 1);
        ListView favourites = main.findViewById(R.id.listView);
        assertTrue(LegacyRun.texts(favourites).contains("Tiananmen Square"));
        Finger.tap(favourites.getChildAt(0));

        // the map shows it on its sheet: name, distance and address
        MainLoop.drawUntil(window, () -> main.findViewById(R.id.listView) == null && "Tiananmen Square".equals(MapPlaceSearchTest.headline(split))
                && MapPlaceSearchTest.text(split.getChildAt(0), R.id.tvDistance).matches("[\\d.,]+ k?m"));
        assertEquals(null, main.findViewById(R.id.listView));
        View place = split.getChildAt(0);
        assertEquals("Tiananmen Square", MapPlaceSearchTest.text(place, R.id.tvHeadline));
        assertTrue(place.findViewById(R.id.tvHeadline).isShown());
        assertTrue(MapPlaceSearchTest.text(place, R.id.tvDistance), MapPlaceSearchTest.text(place, R.id.tvDistance).matches("[\\d.,]+ k?m"));
        assertTrue(MapPlaceSearchTest.text(place, R.id.tvAddress), MapPlaceSearchTest.text(place, R.id.tvAddress).contains("Dongcheng"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFavouriteOfferedWhileTypingOpensOnItsSheet() throws Exception {
        CnMainActivity_ main = screen.get();
        ViewGroup split = saveTiananmenSquare(main);
        View window = main.getWindow().getDecorView();

        // the user clears the search bar, types "Tian" and touches the saved place's row among the offered ones
        Finger.tap(main.findViewById(R.id.searchViewClearButton));
        EditText input = main.findViewById(R.id.searchTextInput);
        Finger.tap(input);
        MapPlaceSearchTest.settle();
        input.setText("Tian");
        ListView offered = main.findViewById(R.id.searchResultsListView);
        MainLoop.drawUntil(window, () -> offered.isShown() && offered.getChildCount() > 2);
        // the saved place's row reads its name and address
        View saved = offered.getChildAt(0);
        assertTrue(LegacyRun.texts(saved).contains("Tiananmen Square") && LegacyRun.texts(saved).toString().contains("Dongcheng"));
        Finger.tap(saved);

        // the list slides off the screen, the map shows it on its sheet (name, distance and address), the bar reads its name
        MainLoop.drawUntil(window, () -> top(offered) >= window.getHeight() && "Tiananmen Square".equals(MapPlaceSearchTest.headline(split))
                && MapPlaceSearchTest.text(split.getChildAt(0), R.id.tvDistance).matches("[\\d.,]+ k?m"));
        assertEquals("Tiananmen Square", MapPlaceSearchTest.headline(split));
        View place = split.getChildAt(0);
        assertTrue(top(offered) >= window.getHeight());
        assertTrue(place.findViewById(R.id.tvHeadline).isShown() && place.findViewById(R.id.tvDistance).isShown());
        assertTrue(MapPlaceSearchTest.text(place, R.id.tvAddress), MapPlaceSearchTest.text(place, R.id.tvAddress).contains("Dongcheng"));
        assertEquals("Tiananmen Square", input.getText().toString());
    }

    /**
     * By finger: searches "Square", pulls up Tiananmen Square's sheet and adds it to the favourites; the pulled-up sheet
     * covers the map, so the title's back arrow lowers it again. Returns the sheet's content.
     */
    private static ViewGroup saveTiananmenSquare(CnMainActivity_ main) throws Exception {
        MapPlaceSearchTest.centreMapOnPhone(main);
        MapPlaceSearchTest.search(main, "Square");
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(MapPlaceSearchTest.headline(split)));
        View window = main.getWindow().getDecorView();
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        ViewGroup card = (ViewGroup) split.getChildAt(0);
        MainLoop.drawUntil(window, () -> card.findViewById(R.id.tvHeadline).isShown());
        Finger.drag(card.findViewById(R.id.tvHeadline), 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        Finger.tap(card.findViewById(R.id.btnCollection));
        assertEquals(main.getString(R.string.Splitview_Text_RemoveFavorite), MapPlaceSearchTest.text(card, R.id.collection_textview));
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        return split;
    }

    @Test
    public void publicChargingFromTheMenuFirstAsksForTheChargingTerms() throws Exception {
        CnMainActivity_ main = screen.get();
        View item = menuItem(main, MenuItemPublicCharging.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        item.findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> backend.requests().contains("POST /CarNet/sys/vwcopyrightinfo/getCompanyInfo"));

        // the China home's order check asks the app back end whether the user agreed to the terms: not yet
        Intent terms = SignedIn.nextStarted(LegalProvisionsActivity.class);
        assertTrue(terms.getBooleanExtra(LegalProvisionsActivity.IS_FROM_MBB_KEY, false));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void dealersFromTheMenuAreSearchedAndOneBecomesTheFavouriteDealer() throws Exception {
        CnMainActivity_ main = screen.get();
        MapPlaceSearchTest.centreMapOnPhone(main);
        SignedIn.openFromDrawer(main, MenuItemDealres.class);
        SignedIn.closeHint(main); // the closing menu's hint on the garage, over the dealers
        MapPlaceSearchTest.settle();
        MapPlaceSearchTest.search(main, "Dongcheng");

        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Beijing Dongcheng VW Sales and Service".equals(MapPlaceSearchTest.headline(split)));
        ViewGroup card = (ViewGroup) split.getChildAt(0);
        // the dealer's name and address show on the sheet, the name above the screen's edge
        View window = main.getWindow().getDecorView();
        View name = card.findViewById(R.id.tvHeadline);
        MainLoop.drawUntil(window, name::isShown);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue(at[1] + name.getHeight() <= window.getHeight());
        assertEquals("Dongzhimen South Street 10, Dongcheng, Beijing", MapPlaceSearchTest.text(card, R.id.tvAddress));
        // and its distance (once measured from the phone), whole above the screen's edge
        View distance = card.findViewById(R.id.tvDistance);
        MainLoop.drawUntil(window, () -> MapPlaceSearchTest.text(card, R.id.tvDistance).endsWith(" km"));
        distance.getLocationInWindow(at);
        assertTrue(at[1] + distance.getHeight() <= window.getHeight());
        // the user pulls the sheet up and touches "Set as favourite dealer"
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        Finger.drag(name, 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        Finger.tap(card.findViewById(R.id.btnCollection));
        String user = AccountManager_.getInstance_(main).getCurrentUser().getEmail();
        LegacyRun.waitFor(() -> "BJ001".equals(backend.dealers().favourite(user)));
        assertEquals("BJ001", backend.dealers().favourite(user));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does
    public void theCollapsedSheetAfterTheLoginReadsTheAddressTheDistanceAndTheParkingPositionFirst() throws Exception {
        CnMainActivity_ main = screen.get();
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        View window = main.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> split.getChildAt(0) instanceof CurrentDevicePositionContent
                && MapPlaceSearchTest.text(split.getChildAt(0), R.id.tvAddress).contains("Dongcheng")
                && MapPlaceSearchTest.text(split.getChildAt(0), R.id.tvDistance).matches("[\\d.,]+ k?m")
                && LegacyRun.texts(split.getChildAt(0)).contains(main.getString(R.string.Splitview_Title_ParkingPosition)));
        View card = split.getChildAt(0);
        // under the grip: where the phone is, the distance to the car beside it, then "Parking position", all inside the
        // screen and above the sheet's action rows
        TextView parking = LegacyRun.find(card, HeadlineView.class).findViewById(R.id.headlineLabel);
        assertEquals(main.getString(R.string.Splitview_Title_ParkingPosition), parking.getText().toString());
        int parkingText = bottom(parking) - parking.getPaddingBottom();
        assertTrue(parkingText <= window.getHeight());
        assertTrue(bottom(card.findViewById(R.id.tvAddress)) <= top(parking) && bottom(card.findViewById(R.id.tvDistance)) <= top(parking));
        assertTrue(top(card.findViewById(R.id.ivDragPanelGrip)) < top(card.findViewById(R.id.tvAddress)));
        assertTrue(parkingText <= top(card.findViewById(R.id.btnSetAsGeofence)) && parkingText <= top(card.findViewById(R.id.btnShare)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does
    public void aChargingStationsNameDistanceAndAddressReadFirstOnTheCollapsedSheet() throws Exception {
        CnMainActivity_ main = screen.get();
        MapPlaceSearchTest.centreMapOnPhone(main);
        View window = main.getWindow().getDecorView();
        // the user touches the search bar, then its "Charging station" tile
        Finger.tap(main.findViewById(R.id.searchTextInput));
        GridView grid = main.findViewById(R.id.grid_view_first);
        MainLoop.drawUntil(window, () -> grid.isShown() && grid.getChildCount() > 1);
        assertEquals(main.getString(R.string.Search_BTN_ChargingStation), MapPlaceSearchTest.text(grid.getChildAt(1), R.id.txt_name));
        Finger.tap(grid.getChildAt(1));
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        MainLoop.drawUntil(window, () -> split.getChildAt(0) instanceof ChargingPoiContent
                && MapPlaceSearchTest.text(split.getChildAt(0), R.id.tvDistance).matches("[\\d.,]+ k?m"));
        View card = split.getChildAt(0);
        // the station's name with its distance, then its address, under the grip inside the screen, above the action rows
        assertEquals("Test Station North", MapPlaceSearchTest.text(card, R.id.tvHeadline));
        assertEquals("1NorthRoad", MapPlaceSearchTest.text(card, R.id.tvAddress));
        View address = card.findViewById(R.id.tvAddress);
        assertTrue(bottom(address) <= window.getHeight());
        assertTrue(bottom(card.findViewById(R.id.tvHeadline)) <= top(address) && bottom(card.findViewById(R.id.tvDistance)) <= top(address));
        for (int row : new int[] {R.id.btnCollection, R.id.btnNavigateToHere, R.id.btnRouteToHere, R.id.btnShare}) {
            assertTrue(bottom(address) <= top(card.findViewById(row)));
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    @Test
    public void theCarsPinOnTheMapOpensWhereItIsParked() throws Exception {
        CnMainActivity_ main = screen.get();
        MapPlaceSearchTest.centreMapOnPhone(main);
        // the app asks the car finder where the car is parked and pins it on the map
        LegacyRun.waitFor(() -> !MapPlaceSearchTest.map(main).getMapScreenMarkers().isEmpty());
        assertTrue(backend.requests().contains("GET /fs-car/bs/cf/v1/VW/CN/vehicles/" + VehicleGateway.VIN + "/position"));
        tap(main, MapPlaceSearchTest.map(main).getMapScreenMarkers().get(0).getPosition());

        View card = ((ViewGroup) main.findViewById(R.id.splitViewContentContainer)).getChildAt(0);
        assertTrue(card instanceof LastParkingPositionContent);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        // the card sets its buttons up once it has the car's position
        LegacyRun.waitFor(() -> card.findViewById(R.id.btnNavigateToHere).hasOnClickListeners());
        card.findViewById(R.id.btnNavigateToHere).performClick();
        Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("&to=116.3975,39.9087,"));
    }

    /** Taps the main screen's map at the place. */
    private static void tap(CnMainActivity_ main, LatLng at) throws InterruptedException {
        Point p = MapPlaceSearchTest.map(main).getProjection().toScreenLocation(at);
        View map = main.findViewById(R.id.mapFragment);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, p.x, p.y, 0));
        MapPlaceSearchTest.settle();
    }

    /** The drawer's menu item of this type, once shown (the menu is built anew while the car's data comes in). */
    private static View menuItem(CnMainActivity_ main, Class<? extends View> type) throws InterruptedException {
        LegacyRun.waitFor(() -> LegacyRun.find(main.findViewById(R.id.navigationView), type) != null);
        return LegacyRun.find(main.findViewById(R.id.navigationView), type);
    }
}
