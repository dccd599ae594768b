/*
 * Covers a "charging" search from the map home against a local back end; setUp and tearDown start
 * and stop the back end and close the home screen. The first test reads the nearest station from
 * the bottom sheet and opens the result list from the list button. It checks the adapter's
 * stations, changes the filter, and scrolls until the load-more footer settles. The second test
 * runs on a phone-sized screen, drags the sheet and its rows up, and taps the phone row. The
 * numbers dialog must list the station's number. Started activities are built by hand from their
 * intents.
 */
package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.qualatra.vw.LegacyRun;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.vzt.VztBackend;

/** Charging-station search from the map home: the nearest station in the bottom sheet, all found ones on the list screen, which ends in one state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargingSearchTest {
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
    public void theStationsAroundAreShownOnTheMapAndInTheList() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LegacyRun.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).length() > 0);

        // Confirms the home map searched by location; the pile test instead looks for the
        // findbymaid request.
        assertTrue(backend.requests().contains("POST /v1/charging/vehicle/external/search/findbylocation"));
        TextView headline = home.mBottom_sheet_head.findViewById(R.id.tvHeadline);
        assertEquals("Test Station East", headline.getText().toString());

        View listButton = home.findViewById(R.id.searchViewListButton);
        assertEquals(View.VISIBLE, listButton.getVisibility());
        // The button must be visible before it is clicked; the started intent then carries the
        // list screen's input.
        listButton.performClick();
        Intent opened = LaunchApp.nextStartedActivity();
        assertEquals(ChargePoiResultListActivity.class.getName(), opened.getComponent().getClassName());
        // visible() attaches the activity's window, so the RecyclerView can lay out rows.
        ChargePoiResultListActivity list = Robolectric.buildActivity(ChargePoiResultListActivity.class, opened).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The empty-result panel is GONE when stations were found.
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty_result).getVisibility());
        List<String> names = new ArrayList<>();
        // Names are read from the adapter's data, not from the rows, so rows scrolled out of view
        // still count.
        for (StationInfoBean station : list.chargPoiResultAdapter.getData()) {
            names.add(station.stationName);
        }
        // The order matters: nearest first, East before North.
        assertEquals(List.of("Test Station East", "Test Station North"), names);

        // filtered anew (all charging methods), the list takes the stations found again and asks for more pages:
        // scrolled to its end, its last row then says there are no more, and only that
        list.findViewById(R.id.iv_charging_right).performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, HomeScreen.started(list, FilterActivity.class)).setup().get();
        filter.findViewById(R.id.ll_charg_method_all).performClick();
        filter.findViewById(R.id.iv_back).performClick();
        RecyclerView rows = list.findViewById(R.id.charg_result_rv);
        // A one-element array lets the lambda hand back the last row it found, since a lambda can
        // only capture effectively final locals.
        View[] last = new View[1];
        LegacyRun.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // Robolectric does no real layout here: the list is measured at exactly 480 wide and
            // at most 800 tall, then laid out. Only after that does getChildAt find the
            // scrolled-to rows.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 480, rows.getMeasuredHeight());
            last[0] = rows.getChildAt(rows.getChildCount() - 1);
            View loading = last[0] == null ? null : last[0].findViewById(R.id.vzt_load_more_loading);
            // The footer counts as settled once its loading view exists and is not VISIBLE; a null
            // last row or a missing view means another try.
            return loading != null && loading.getVisibility() != View.VISIBLE;
        });
        // After settling, the footer must show the end state, and the failed state must not show.
        assertEquals(View.VISIBLE, last[0].findViewById(R.id.vzt_load_more_end).getVisibility());
        assertEquals(View.GONE, last[0].findViewById(R.id.vzt_load_more_fail).getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen
    public void theStationsPhoneRowOffersTheStationsNumber() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The phone row is found by its localized label.
        String phoneRow = home.getString(R.string.Splitview_Text_POINewName);
        View window = home.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_head, "Test Station East") != null);
        // the rows lie below the sheet's edge: a finger pulls the sheet up, then taps the phone row
        Finger.drag(home.mBottom_sheet_head, 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        // the sheet's rows scroll: a finger brings the phone row up
        RecyclerView rows = home.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview);
        // Drags the row list up by half its own height; on a 600-pixel list, 300 pixels.
        Finger.drag(rows, 0, -rows.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> HomeScreen.withText(rows, phoneRow) != null);
        Finger.tap(HomeScreen.withText(rows, phoneRow));

        // The dialog opened by the tap is the most recent one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView numbers = dialog.findViewById(R.id.rv_dialog_phone);
        // the stand-in's nearest station, Test Station East, answers on 010-60000002
        assertTrue(HomeScreen.shows(numbers, "010-60000002"));
    }
}
