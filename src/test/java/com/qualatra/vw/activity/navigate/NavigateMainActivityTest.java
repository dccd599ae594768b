/*
 * Robolectric tests that drive the navigate screen through the app as a user would, checking the
 * results against a back end. Each test starts the back end with LegacyRun.backend(), opens the
 * main menu and then the navigate entry, and acts on the screen through search intents, taps and
 * menu items. It then polls with LegacyRun.waitFor for results that arrive asynchronously, and
 * asserts on the texts shown or on what the back end recorded. The results and contactsButton
 * helpers find views that exist only in some tab states. PhoneContacts answers the app's contact
 * queries and delays them through a static latch that one test holds. AppInfo's version type and
 * AsyncTask's default executor are static, so tests that change them put them back in finally.
 */
package com.qualatra.vw.activity.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.common.AppInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.tellero.carnet.app.Finger;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Navigate, opened from the main menu: the place search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NavigateMainActivityTest {

    /** A search (as the action bar's search field hands it on) lists the back end's matching places. */
    @Test
    public void searchListsTheMatchingPlaces() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);

            // The query is passed straight to onNewIntent as an ACTION_SEARCH intent carrying
            // SearchManager.QUERY, the shape a search field would deliver. The results come back
            // asynchronously, so the wait polls every text in the window.
            navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "railway station"));
            LegacyRun.waitFor(() -> LegacyRun.texts(navigate.getWindow().getDecorView()).contains("Beijing South Railway Station"));

            List<String> shown = LegacyRun.texts(navigate.getWindow().getDecorView());
            // indexOf returns -1 for a missing text. Beijing South was waited for, so its index is
            // at least 0. If Wangfujing is missing, its -1 makes the comparison fail, so this line
            // also requires that Wangfujing is shown. The message lists every text on screen.
            assertTrue(shown.toString(), shown.indexOf("Beijing South Railway Station") < shown.indexOf("Wangfujing Charging Station"));
            assertFalse(shown.contains("Tiananmen Square"));
            // The back end logs each request it receives, so this proves the search actually went
            // over the network.
            assertTrue(backend.requests().contains("GET /ibr/getjson"));
        } finally {
            // The back end is stopped in finally so that a failed assertion does not leave it
            // running into the next test.
            backend.stop();
        }
    }

    /** A finger on a found place's row opens the place. */
    @Test
    public void aFingerOnAFoundPlacesRowOpensThePlace() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
            navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "railway station"));
            // Finger.tap needs a row view that has been laid out, so the wait is for child views
            // and not only for adapter items; child 0 is the first visible row.
            LegacyRun.waitFor(() -> results(navigate) != null && results(navigate).getChildCount() > 0);

            Finger.tap(results(navigate).getChildAt(0));

            // Robolectric records activity starts but does not launch them, so the place screen is
            // built from the intent that navigate started.
            LocationInfoActivity place = LegacyRun.start(LocationInfoActivity.class, LegacyRun.started(navigate, LocationInfoActivity.class));
            assertTrue(LegacyRun.texts(place.getWindow().getDecorView()).contains("Beijing South Railway Station"));
        } finally {
            backend.stop();
        }
    }

    /** The history tab's first page lists the favourite places the back end keeps for the user. */
    @Test
    public void historyListsTheUsersFavourites() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            // The favourite is stored before the menu opens, so it is already there when the
            // history tab loads.
            backend.forms().places().favourite(VehicleGateway.USER, "Home garage", 39.9, 116.4);
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);

            TabHost tabs = (TabHost) navigate.findViewById(R.id.tabhost);
            // The third tab indicator (index 2) is the history tab. Clicking it switches the
            // current view, so the wait and the assertion look only at that tab's texts.
            tabs.getTabWidget().getChildAt(2).performClick();
            LegacyRun.waitFor(() -> LegacyRun.texts(tabs.getCurrentView()).contains("Home garage"));

            assertTrue(LegacyRun.texts(tabs.getCurrentView()).contains("Home garage"));
        } finally {
            backend.stop();
        }
    }

    /** A found place opened from the results and added to the favourites is kept by the back end for the user. */
    @Test
    public void foundPlaceAddedToFavouritesIsKept() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
            navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "railway station"));
            // the results list is shown once the first results arrive
            LegacyRun.waitFor(() -> results(navigate) != null && results(navigate).getAdapter() != null
                && results(navigate).getAdapter().getCount() > 0);
            ListView results = results(navigate);

            // performItemClick with a null view, position 0 and id 0 calls the list's item
            // listener for the first result without needing a laid-out row.
            results.performItemClick(null, 0, 0);
            // getNextStartedActivity hands over the intent recorded by the click and removes it
            // from the queue.
            Intent details = shadowOf(navigate).getNextStartedActivity();
            LocationInfoActivity place = LegacyRun.start(LocationInfoActivity.class, details);
            assertTrue(LegacyRun.texts(place.getWindow().getDecorView()).contains("Beijing South Railway Station"));
            shadowOf(place).clickMenuItem(R.id.navi_locinfo_action_fav);
            // The wait only checks that some favourite exists; the assertion then requires exactly
            // this one name.
            LegacyRun.waitFor(() -> !backend.forms().places().favouriteNames(VehicleGateway.USER).isEmpty());

            assertEquals(Arrays.asList("Beijing South Railway Station"), backend.forms().places().favouriteNames(VehicleGateway.USER));
        } finally {
            backend.stop();
        }
    }

    /** In the version with ratings (chosen in the settings), a found place rated 4 stars keeps the user's grade at the back end. */
    @Test
    public void foundPlaceRatedKeepsTheGrade() throws Exception {
        // The version type is set before the main menu is built and is put back to SOP2 in
        // finally.
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
            navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "railway station"));
            // the results list is shown once the first results arrive
            LegacyRun.waitFor(() -> results(navigate) != null && results(navigate).getAdapter() != null
                && results(navigate).getAdapter().getCount() > 0);
            ListView results = results(navigate);
            results.performItemClick(null, 0, 0);
            LocationInfoActivity place = LegacyRun.start(LocationInfoActivity.class, shadowOf(navigate).getNextStartedActivity());

            shadowOf(place).clickMenuItem(R.id.navi_locinfo_action_rating);
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) rate.findViewById(R.id.navi_locinfo_popalert_ratingbar_rb)).setRating(4);
            rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The grade stays null at the back end until the rating is stored, under the place id
            // "SI0004" and the user.
            LegacyRun.waitFor(() -> backend.forms().places().grade("SI0004", VehicleGateway.USER) != null);

            assertEquals(Integer.valueOf(4), backend.forms().places().grade("SI0004", VehicleGateway.USER));
        } finally {
            backend.stop();
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
        }
    }

    /** The map tab's contacts button lists the phone's contacts. */
    @Test
    public void contactsButtonListsThePhonesContacts() throws Exception {
        // Registering PhoneContacts under ContactsContract.AUTHORITY sends the app's contact
        // queries to it. This has to happen before the contacts button is tapped.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);

            Finger.tap(contactsButton(navigate));
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            LegacyRun.waitFor(() -> LegacyRun.texts(picker.getWindow().getDecorView()).contains("Anna Meier"));

            assertTrue(LegacyRun.texts(picker.getWindow().getDecorView()).contains("Anna Meier"));
        } finally {
            backend.stop();
        }
    }

    /**
     * The map tab's contacts button opened a second time, while the phone is still reading its contacts, lists them once
     * they are read. A device runs this program's tasks side by side: its manifest names no targetSdkVersion, for which
     * the system gives AsyncTask its thread pool.
     */
    @Test
    public void contactsOpenedAgainListTheContactsOnceRead() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
            // The executor is switched before the first tap, so every contact read in this test
            // runs on the pool; 386 puts back the serial executor.
            AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            View contacts = contactsButton(navigate);
            Finger.tap(contacts);
            AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
            LegacyRun.waitFor(() -> LegacyRun.texts(first.getWindow().getDecorView()).contains("Anna Meier"));
            Finger.tap(first.getButton(DialogInterface.BUTTON_NEGATIVE));

            // the second read takes its time, as a long address book does
            PhoneContacts.reading = new CountDownLatch(1);
            // The first read ran with the latch at 0 and finished at once. This second read blocks
            // in PhoneContacts.query until countDown.
            Finger.tap(contacts);
            AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
            // A wall-clock deadline two seconds ahead keeps the second dialog open while its read
            // is still blocked; 378 then releases the query.
            long reading = System.nanoTime() + TimeUnit.SECONDS.toNanos(2);
            LegacyRun.waitFor(() -> System.nanoTime() > reading);
            PhoneContacts.reading.countDown();
            String error = navigate.getString(R.string.navi_contacts_read_error);
            // The wait ends on either the contact or the read-error text, so a read error fails at
            // the assertion below instead of at a timeout.
            LegacyRun.waitFor(() -> LegacyRun.texts(second.getWindow().getDecorView()).contains("Anna Meier")
                || LegacyRun.texts(second.getWindow().getDecorView()).contains(error));

            List<String> shown = LegacyRun.texts(second.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("Anna Meier") && !shown.contains(error));
        } finally {
            AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
            backend.stop();
        }
    }

    /** The phone's contacts: one with a phone number; a read waits while {@code reading} is held. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * The field is volatile because query runs on a worker thread while the test thread
         * replaces the latch. A count of 0 makes await return at once, so reads do not wait unless
         * a test installs a held latch.
         */
        static volatile CountDownLatch reading = new CountDownLatch(0);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor needs column names, so "_id" is used when no projection is given.
            // addRow throws unless it gets exactly one value per column, so the four-value row
            // below assumes a four-column projection.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {"_id"});
            // Only queries on ContactsContract.Data.CONTENT_URI wait and get the row; any other
            // URI gets an empty cursor.
            if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
                try {
                    // The wait is capped at 60 seconds. On timeout await returns false and the row
                    // is still added.
                    reading.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so that the thread that called query can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                cursor.addRow(new Object[] {"1", "Anna Meier", null, "Anna Meier"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining members satisfy ContentProvider: no MIME type, nothing inserted, nothing
         * deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The map tab's contacts button: the map's, or the search view's, which the tab shows again after a search. */
    static View contactsButton(NavigateMainActivity navigate) {
        // The map's own button is tried first. After a search the tab shows the search view, which
        // has its own contacts button.
        View map = navigate.findViewById(R.id.navi_main_tab_map_contacts_bt);
        return map != null ? map : navigate.findViewById(R.id.navi_searchview_contacts_bt);
    }

    /** The search results list, or null before the first results are shown. */
    static ListView results(NavigateMainActivity navigate) {
        View list = navigate.findViewById(R.id.navi_searchview_list);
        // The list sits inside the search view's layout, so null comes back until the search view
        // exists.
        return list == null ? null : (ListView) list.findViewById(R.id.app_refresh_list);
    }
}
