/*
 * Drives the home map activity through a "charging" search and checks the charge pile list against
 * a local back end. setUp keeps the settings and starts the back end on port 0; tearDown closes
 * the home screen and stops the back end. Between them, the test marks one connector of the
 * nearest station free and waits for the bottom sheet to fill. It then clicks the pile row and
 * builds the started ChargePileListActivity by hand from its intent. Each visible row's icon is
 * read by drawable resource id and compared in order.
 */
package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.ChargingStations;
import standin.vzt.VztBackend;

/** Charging piles: the found station's pile row opens the list of its piles with their live status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargePileListTest {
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
    public void thePileListShowsEachPilesLiveStatus() throws Exception {
        // Set before the home screen opens, so the free status is already in place when the pile
        // list later asks the back end.
        backend.stations().setStatus("ST-2-C3", ChargingStations.FREE); // a car left pile 3 of the nearest station
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The headline view can be missing, or present but empty, while the search runs; both
        // checks must pass before the sheet is read.
        LegacyRun.waitFor(() -> home.mBottom_sheet_head.findViewById(R.id.tvHeadline) != null
                && ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).length() > 0);
        // The pile row is found by its localized label, so the text comes from the app's string
        // resources rather than a literal.
        String pileRow = home.getString(R.string.Splitview_Text_filterdetail);
        LegacyRun.waitFor(() -> HomeScreen.shows(home.mBottom_sheet_content, pileRow));

        HomeScreen.withText(home.mBottom_sheet_content, pileRow).performClick();
        // Robolectric does not start activities by itself: the started intent is taken and the
        // activity is built from it, which keeps its extras.
        Intent opened = LaunchApp.nextStartedActivity();
        assertEquals(ChargePileListActivity.class.getName(), opened.getComponent().getClassName());
        ChargePileListActivity piles = Robolectric.buildActivity(ChargePileListActivity.class, opened).setup().get();
        RecyclerView list = piles.findViewById(R.id.charg_result_rv);
        // "Connector 4" appearing means all four rows have been bound, so the icon loop below sees
        // every row.
        LegacyRun.waitFor(() -> HomeScreen.shows(list, "Connector 4"));

        // The pile list gets its statuses through this findbymaid request; the request log shows
        // whether the call was made.
        assertTrue(backend.requests().contains("POST /v1/charging/vehicle/external/search/findbymaid"));
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.iv_charge_icon);
            // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
            // compared by resource and not by pixels.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        int occupied = R.mipmap.poi_charging_staition_result_detail_piles_occupied;
        int free = R.mipmap.poi_charging_staition_result_detail_piles_auailable;
        // Four rows, with only the third free, matching ST-2-C3 set FREE above; the other three
        // connectors stay occupied.
        assertEquals(List.of(occupied, occupied, free, occupied), icons);
    }
}
