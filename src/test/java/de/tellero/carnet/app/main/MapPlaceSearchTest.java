/*
 * Opens the main screen in Robolectric with a local backend and a simulated GPS fix, then works
 * the map's place search as a user would. Searches are typed and sent with the search key, and
 * suggestions, history items and category tiles are tapped. Each outcome is read from the split
 * view's card, the result list and the map markers. openMainScreen resets process state through
 * SignedIn.freshProcess, starts LocalBackend and opens the screen through openMainScreenAt.
 * stopBackend tears the screen down, then clears the sticky events and the fixed URL host. The
 * public static helpers take only the activity or a view, and PhoneContacts serves the contacts a
 * contact search reads.
 */
package de.tellero.carnet.app.main;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnsearch.ui.SearchView;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.main.cnsplitview.MainFragment;
import de.tellero.carnet.app.main.cnsplitview.content.ContactContent;
import de.tellero.carnet.app.main.cnsplitview.content.GooglePlaceContent;
import de.tellero.carnet.app.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's map and place search, as a user reaches them: the map centred on the phone's
 * position, a search typed into the search bar, its result card, list and markers (places from the
 * map stand-in's place list, contacts from the phone's).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MapPlaceSearchTest {
    /** The phone stands in front of Tiananmen, Beijing. */
    public static final double LAT = 39.9087, LON = 116.3975;

    /**
     * Set before each test: screen is the controller stopBackend winds down, main the activity it
     * built.
     */
    private VztBackend backend;
    private ActivityController<CnMainActivity_> screen;
    private CnMainActivity_ main;

    @Before
    public void openMainScreen() throws Exception {
        de.tellero.carnet.app.SignedIn.freshProcess(); // the app as a new process starts it, not an earlier test's singletons
        backend = LocalBackend.start(0);
        screen = openMainScreenAt(LAT, LON);
        main = screen.get();
    }

    @After
    public void stopBackend() {
        // The activity goes through pause, stop and destroy, the lifecycle of a closed screen,
        // before the backend is stopped.
        screen.pause().stop().destroy();
        // Sticky events on the default EventBus outlive the activity and would be delivered to
        // later subscribers, so they are removed between tests.
        EventBus.getDefault().removeAllStickyEvents();
        backend.stop();
        // Resets the fixed URL host to null after each test.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** Opens the main screen with location allowed, taps "my location" and pans the map a little. */
    public static ActivityController<CnMainActivity_> openMainScreenAt(double lat, double lon) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Location is allowed and the fix placed before the screen is built, so the position is
        // already there when it opens.
        allowLocationAt(lat, lon);
        // setup() runs create through resume, and visible() attaches the window, so views get laid
        // out and can be measured.
        ActivityController<CnMainActivity_> screen = Robolectric.buildActivity(CnMainActivity_.class,
                new Intent(app, CnMainActivity_.class)).setup().visible();
        settle();
        centreMapOnPhone(screen.get());
        return screen;
    }

    /** The phone has its location on, allows the app its location and stands at the given place. */
    public static void allowLocationAt(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        // Fine and coarse permissions are both granted, so a check for either passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        // The GPS provider and the location service are switched on before simulateLocation hands
        // the fix to the manager as its latest position.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).simulateLocation(here);
    }

    /** Taps "my location" on the main screen's map and pans it a little (the search looks around the map's centre). */
    public static void centreMapOnPhone(CnMainActivity_ main) throws InterruptedException {
        main.findViewById(R.id.btnMapMyLocation).performClick();
        settle();
        View map = main.findViewById(R.id.mapFragment);
        long t = SystemClock.uptimeMillis();
        // A down, a move and an up, 50 ms apart, from (100, 5) to (110, 6): one short
        // single-finger drag of 10 px along x and 1 px along y over 100 ms.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 110, 6, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 110, 6, 0));
        settle();
    }

    /** Runs the main looper (with its clock) and background answers for about a second. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of main-looper time plus 20 ms of real sleep: about one second of
        // looper clock, while the sleeps give background threads real time to post their answers.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Types the text into the search bar and presses the keyboard's search key. */
    public static void search(CnMainActivity_ main, String text) throws InterruptedException {
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        // The text is set directly and the editor action fired with IME_ACTION_SEARCH, which acts
        // as the keyboard's search key without any keyboard.
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    static MainFragment mainFragment(CnMainActivity_ main) {
        // Looked up by its tag; findFragmentByTag returns null when no such fragment is attached.
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
    }

    static AMap map(CnMainActivity_ main) {
        // The map comes from the map fragment nested in the main fragment's child fragment
        // manager; this throws if the main fragment is missing.
        return ((TextureSupportMapFragment) mainFragment(main).getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
    }

    static boolean markedAt(CnMainActivity_ main, double lat, double lon) {
        // Scans every marker on screen and reports true if any lies within 1e-4 degrees of both
        // coordinates, about 11 m north-south; e.g. a marker at 39.90375, 116.39783 matches
        // 39.90374, 116.397827.
        boolean marked = false;
        for (Marker m : map(main).getMapScreenMarkers()) {
            marked |= Math.abs(m.getPosition().latitude - lat) < 1e-4 && Math.abs(m.getPosition().longitude - lon) < 1e-4;
        }
        return marked;
    }

    /** The headline of the card the split view shows, or null while it shows none. */
    static String headline(ViewGroup card) {
        // Null when the container is empty, or when the first child has no tvHeadline that is a
        // TextView, so callers can poll it while the card is still loading.
        View headline = card.getChildCount() > 0 ? card.getChildAt(0).findViewById(R.id.tvHeadline) : null;
        return headline instanceof TextView ? ((TextView) headline).getText().toString() : null;
    }

    public static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsThePlaceCardWithItsRatingAndMarker() throws Exception {
        search(main, "Square");

        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        // The card is filled only after the search answer returns, so the test polls until it
        // holds a GooglePlaceContent.
        LegacyRun.waitFor(() -> card.getChildCount() > 0 && card.getChildAt(0) instanceof GooglePlaceContent);
        View place = card.getChildAt(0);
        assertEquals("Tiananmen Square", text(place, R.id.tvHeadline));
        GooglePlaceRatingOpenView rating = place.findViewById(R.id.googlePlaceRatingOpenView);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The rating row holds five star views.
        assertEquals(5, ((ViewGroup) rating.findViewById(R.id.starsContainer)).getChildCount());
        assertEquals(View.VISIBLE, place.findViewById(R.id.btnNavigateToHere).getVisibility());

        // Matched within markedAt's 1e-4 degree tolerance around the place's coordinates.
        assertTrue("no marker on the place", markedAt(main, 39.90374, 116.397827));
    }

    @Test
    public void placeCardDrawsAFullStarForEachWholePointOfItsRating() throws Exception {
        search(main, "Square");

        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> card.getChildCount() > 0 && card.getChildAt(0) instanceof GooglePlaceContent);
        ViewGroup stars = card.getChildAt(0).findViewById(R.id.starsContainer);
        // Tiananmen Square is rated 4.8: four full stars, then the fifth filled to eight tenths
        for (int i = 0; i < 4; i++) {
            assertEquals("star " + (i + 1), R.mipmap.vzt_raging, star(stars, i));
        }
        assertEquals(R.mipmap.vzt_raging8, star(stars, 4));
    }

    private static int star(ViewGroup stars, int i) {
        // Reads which drawable resource the star's ImageView was made from, through the drawable's
        // Robolectric shadow, so stars are compared as resource ids rather than as images.
        return Shadows.shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a finger reaches the list
    public void severalResultsOpenAsAListWhoseRowOpensThePlace() throws Exception {
        de.tellero.carnet.app.SignedIn.closeTutorial(main);
        search(main, "Beijing");
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        // Polled until the headline holds something other than the Splitview_Text_CDP string,
        // which means the search answer has replaced the card shown before.
        LegacyRun.waitFor(() -> headline(card) != null && !main.getString(R.string.Splitview_Text_CDP).equals(headline(card)));
        // The list button opens the results in GoogleResultListFragment, found below by its tag.
        Finger.tap(main.findViewById(R.id.searchViewListButton));
        settle();

        GoogleResultListFragment list = (GoogleResultListFragment) main.getSupportFragmentManager().findFragmentByTag(GoogleResultListFragment.TAG);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Two results for this query, both laid out as rows at this screen size.
        assertEquals(2, rows.getChildCount());
        // each row shows its place's name whole, on the list's own background
        assertNotNull(list.getView().getBackground());
        assertTrue(LegacyRun.texts(rows.getChildAt(0)).contains("Tiananmen Square"));
        TextView second = rows.getChildAt(1).findViewById(R.id.tvLabel);
        assertEquals("Wangfujing Charging Station", second.getText().toString());
        // The label is not cut off: its width covers the measured width of the full name.
        assertTrue(second.isShown() && second.getWidth() >= second.getPaint().measureText("Wangfujing Charging Station"));
        assertEquals(5, ((ViewGroup) rows.getChildAt(1).findViewById(R.id.starsContainer)).getChildCount());

        Finger.tap(second);
        LegacyRun.waitFor(() -> "Wangfujing Charging Station".equals(headline(card)));
        // Picking a row closes the list: its fragment is no longer found by tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(GoogleResultListFragment.TAG));
        assertEquals("Wangfujing Charging Station", text(card.getChildAt(0), R.id.tvHeadline));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSearchOrTileWithoutMatchesSaysSoInTheCollapsedSheet() throws Exception {
        // Puts the instrumentation in touch mode, as on a phone worked by finger.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        de.tellero.carnet.app.SignedIn.closeTutorial(main);
        View window = main.getWindow().getDecorView();
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        Finger.tap(main.findViewById(R.id.searchTextInput));
        EditText input = main.findViewById(R.id.searchTextInput);
        input.setText("Nowhereland");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // while the search loads, the sheet shows its progress
        String loading = main.getString(R.string.Splitview_Text_GooglePlaces_Loading);
        // Runs one main-looper task at a time, at most 50, and stops as soon as the card reads the
        // loading text, so the progress state is caught before the answer replaces it.
        for (int i = 0; i < 50 && !(card.getChildCount() > 0 && LegacyRun.texts(card.getChildAt(0)).contains(loading)); i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals(View.VISIBLE, card.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
        // Frames are drawn until the card's "No results" text lies inside the window.
        MainLoop.drawUntil(window, () -> noResultsInWindow(card));
        assertTrue("no 'No results' inside the window", noResultsInWindow(card));
        // A search without matches leaves no markers on the map.
        assertTrue(map(main).getMapScreenMarkers().isEmpty());
        // Kept so the second check can tell a new card from this one.
        View searched = card.getChildAt(0);

        // no Volkswagen place near the phone
        Finger.tap(main.findViewById(R.id.searchViewClearButton));
        Finger.tap(main.findViewById(R.id.searchTextInput));
        String volkswagen = main.getString(R.string.Search_BTN_Volkswagen);
        MainLoop.drawUntil(window, () -> !shownTiles(window, volkswagen).isEmpty());
        Finger.tap(shownTiles(window, volkswagen).get(0));
        // The new card must be a different view from the search's card; otherwise the old "No
        // results" would pass the check.
        MainLoop.drawUntil(window, () -> card.getChildAt(0) != searched && noResultsInWindow(card));
        assertTrue("no 'No results' inside the window", card.getChildAt(0) != searched && noResultsInWindow(card));
    }

    /** Whether the split view's sheet reads "No results" inside the window. */
    static boolean noResultsInWindow(ViewGroup card) {
        View words = card.getChildCount() > 0 ? card.getChildAt(0).findViewById(R.id.tvContent) : null;
        return words instanceof TextView && card.getContext().getString(R.string.Splitview_Text_NoResults).contentEquals(((TextView) words).getText())
                && inWindow(words);
    }

    /** Whether the view shows, with no part of it below the window. */
    private static boolean inWindow(View view) {
        Rect at = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(at) && at.bottom <= view.getRootView().getHeight();
    }

    @Test
    public void anEarlierSearchIsOfferedFromTheHistory() throws Exception {
        search(main, "Square");
        // The query stays in the history after clearing, so focusing the empty bar offers it
        // first.
        main.findViewById(R.id.searchViewClearButton).performClick();
        settle();

        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        settle();
        ListView offered = main.findViewById(R.id.searchResultsListView);
        assertEquals("Square", ((GeoModel) offered.getAdapter().getItem(0)).getName());
        assertEquals(GeoModelType.SEARCH_HISTORY, ((GeoModel) offered.getAdapter().getItem(0)).getType());

        // Clicks the first shown row at position 0 with id 0.
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(headline(card)));
        assertEquals("Tiananmen Square", text(card.getChildAt(0), R.id.tvHeadline));
    }

    @Test
    public void navigateToHereHandsTheRouteToTheNavigationApp() throws Exception {
        search(main, "Square");
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(headline(card)));
        // Drains every activity started so far, so the next started intent is the one the button
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before (the terms the main screen asks for)
        }
        card.getChildAt(0).findViewById(R.id.btnNavigateToHere).performClick();

        Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Both ends are written longitude first: the phone's LON,LAT as the start, the place's
        // coordinates as the destination.
        assertEquals("http://uri.amap.com/navigation?from=" + LON + "," + LAT + ",&to=116.397827,39.90374,&mode=car",
                navigation.getDataString());
    }

    @Test
    public void typingOffersMatchingPlacesAndAPickedOneOpens() throws Exception {
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        // Only text is set and no search action fires, so the offered items come from typing
        // alone.
        input.setText("tianan");
        ListView offered = main.findViewById(R.id.searchResultsListView);
        LegacyRun.waitFor(() -> offered.getAdapter().getCount() > 1);

        GeoModel prediction = (GeoModel) offered.getAdapter().getItem(0);
        assertEquals("Tiananmen Square", prediction.getName());
        assertEquals(GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION, prediction.getType());
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Tiananmen Square".equals(headline(card)));
        assertEquals("Tiananmen Square", text(card.getChildAt(0), R.id.tvHeadline));
    }

    @Test
    public void aContactWhoseNameIsTypedOpensAtItsAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // setupContentProvider creates the provider, calls its onCreate and registers it for
        // ContactsContract.AUTHORITY, so add() finds its database ready.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY).add("Li Wei", "Tiananmen Square");
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        // A lower-case part of the name is enough to offer the contact.
        input.setText("wei");
        ListView offered = main.findViewById(R.id.searchResultsListView);
        LegacyRun.waitFor(() -> offered.getAdapter().getCount() > 1);

        GeoModel contact = (GeoModel) offered.getAdapter().getItem(0);
        assertEquals("Li Wei", contact.getName());
        assertEquals(GeoModelType.CONTACT, contact.getType());
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> card.getChildCount() > 0 && card.getChildAt(0) instanceof ContactContent);
        assertEquals("Li Wei", text(card.getChildAt(0), R.id.tvHeadline));
        // The contact is marked at the same coordinates the place search expects, found from its
        // street alone.
        assertTrue("no marker on the contact", markedAt(main, 39.90374, 116.397827));
    }

    @Test
    public void chargingFromTheGridShowsTheStationsAroundThePhone() throws Exception {
        // Focusing the bar brings up the category grid.
        main.findViewById(R.id.searchTextInput).requestFocus();
        settle();
        GridView grid = main.findViewById(R.id.grid_view_first);
        // The second tile, at index 1, must read the charging-station label.
        assertEquals(main.getString(R.string.Search_BTN_ChargingStation), text(grid.getChildAt(1), R.id.txt_name));
        grid.getChildAt(1).performClick();

        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> "Test Station North".equals(headline(card)));
        assertTrue("no marker on the station", markedAt(main, 39.91, 116.40));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void eachCategoryTileShowsOnceBeforeAndAfterTypingAndOpens() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
        de.tellero.carnet.app.SignedIn.closeTutorial(main);
        View window = main.getWindow().getDecorView();
        String favourites = main.getString(R.string.Search_BTN_Favortie);
        // the user touches the search bar: the page reads each category once
        Finger.tap(main.findViewById(R.id.searchTextInput));
        MainLoop.drawUntil(window, () -> !shownTiles(window, favourites).isEmpty());
        // Exactly one tile with the label inside the window; a duplicated grid would make the
        // count 2.
        assertEquals(1, shownTiles(window, favourites).size());
        // types "tian": the places offered, and still each category once
        ((EditText) main.findViewById(R.id.searchTextInput)).setText("tian");
        ListView offered = main.findViewById(R.id.searchResultsListView);
        // The offered rows must be shown, more than one of them, before the tiles are counted
        // again.
        MainLoop.drawUntil(window, () -> offered.isShown() && offered.getChildCount() > 1);
        assertTrue("no places offered", offered.isShown() && offered.getChildCount() > 1);
        assertEquals(1, shownTiles(window, favourites).size());
        List<View> charging = shownTiles(window, main.getString(R.string.Search_BTN_ChargingStation));
        assertEquals(1, charging.size());

        Finger.tap(charging.get(0));
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        MainLoop.drawUntil(window, () -> "Test Station North".equals(headline(card)));
        assertEquals("Test Station North", headline(card));
    }

    /** The search page's category tiles that read the word and show inside the window. */
    public static List<View> shownTiles(View view, String word) {
        // Checks this view, then recurses into every child, so all matching tiles below the root
        // are collected in tree order; only views with id txt_name count, and each is cast to
        // TextView.
        List<View> shown = new ArrayList<>();
        if (view.getId() == R.id.txt_name && word.equals(((TextView) view).getText().toString()) && inWindow(view)) {
            shown.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(shownTiles(((ViewGroup) view).getChildAt(i), word));
        }
        return shown;
    }

    /** The phone's contacts ({@link ContactsContract#AUTHORITY}): names and postal addresses, in an in-memory database. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Created in memory by onCreate; add and query both use it.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database that is gone once closed.
            db = SQLiteDatabase.create(null);
            // Tables are named as query reads them from the URI's last path segment: a URI ending
            // in contacts or data reads the table of the same name.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_thumb_uri TEXT)");
            // The postal columns take the StructuredPostal names, so projections written against
            // ContactsContract resolve here.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, "
                    + StructuredPostal.STREET + " TEXT, " + StructuredPostal.CITY + " TEXT, " + StructuredPostal.REGION + " TEXT, "
                    + StructuredPostal.POSTCODE + " TEXT, " + StructuredPostal.COUNTRY + " TEXT)");
            return true;
        }

        /** A contact with one postal address (just its street). */
        void add(String name, String street) {
            ContentValues person = new ContentValues();
            person.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            ContentValues address = new ContentValues();
            // The row id insert returns for the person becomes the data row's contact_id, tying
            // the address to the contact; insert returns -1 if the row could not be written.
            address.put(ContactsContract.Data.CONTACT_ID, db.insert("contacts", null, person));
            address.put(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
            address.put(StructuredPostal.STREET, street);
            db.insert("data", null, address);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The last path segment names the table, with no grouping; a URI whose last segment
            // names neither table makes the query fail.
            return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes through the resolver are not stored: insert returns null, and update and
            // delete report 0 rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
