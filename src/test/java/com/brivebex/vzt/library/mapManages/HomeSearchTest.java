package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
