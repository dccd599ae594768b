package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.PoiCollectionActivity;
import com.brivebex.vzt.library.ui.adapter.PoiCollectionAdapter;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Map home, favourites: found places added from their bottom sheet after the China login; the favourites screen lists and removes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FavouritesTest {
    private static final String USER = "CU-0001";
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

    /** A finger on the home's search bar; a pulled-up sheet covers it, and the title's arrow lowers it first (the title takes one tap a second). */
    private EditText tapSearchBar(HomeMainActivity home) throws Exception {
        View window = home.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING); // the sheet settles
        if (home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            Thread.sleep(1100);
            Finger.tap(home.findViewById(R.id.iv_back));
            MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        EditText search = home.findViewById(R.id.searchTextInput);
        Finger.tap(search);
        assertTrue(search.hasFocus());
        return search;
    }

    /** Finds the place from the home's search and taps "Add favorite" in its bottom sheet with a finger, pulling the sheet up where it lies down. */
    private void addFoundPlace(HomeMainActivity home, String words) throws Exception {
        find(home, words);
        String add = home.getString(R.string.Splitview_Text_AddFavorite);
        View window = home.getWindow().getDecorView();
        View[] actions = new View[1];
        MainLoop.drawUntil(window, () -> (actions[0] = home.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview)) != null
                && HomeScreen.withText(actions[0], add) != null);
        int[] grip = new int[2];
        int[] poiGrip = new int[2];
        home.mBottom_sheet_head.findViewById(R.id.ivDragPanelGrip).getLocationInWindow(grip);
        home.mBottom_sheet_head.findViewById(R.id.ivDragPanelGrip_poi).getLocationInWindow(poiGrip);
        assertArrayEquals(grip, poiGrip); // one grip bar shows, where the sheet's two grips lie on one another
        if (home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // the actions lie below the screen's edge
            Finger.drag(home.mBottom_sheet_head, 0, -window.getHeight() / 2f);
            MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.mLayout.getPanelState());
        Finger.tap(HomeScreen.withText(actions[0], add));
        String remove = home.getString(R.string.vzt_str_remove_favourite);
        MainLoop.drawUntil(window, () -> HomeScreen.withText(actions[0], remove) != null);
        assertNotNull(HomeScreen.withText(actions[0], remove));
    }

    private List<String> kept() {
        List<String> names = new ArrayList<>(backend.forms().places().favouriteNames(USER));
        Collections.sort(names);
        return names;
    }

    /** Opens the favourites from the search page's common searches, shown while the search bar a finger touched has the focus. */
    private PoiCollectionActivity openFavourites(HomeMainActivity home) throws Exception {
        View window = home.getWindow().getDecorView();
        tapSearchBar(home);
        View common = home.findViewById(R.id.grid_view_first);
        String favourites = home.getString(R.string.Search_BTN_Favortie);
        MainLoop.drawUntil(window, () -> HomeScreen.withText(common, favourites) != null && common.isShown());
        Finger.tap(HomeScreen.withText(common, favourites));
        Intent opened = HomeScreen.started(home, PoiCollectionActivity.class);
        return Robolectric.buildActivity(PoiCollectionActivity.class, opened).setup().get();
    }

    @Test
    public void twoFoundPlacesAreKeptListedAndOneRemoved() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        addFoundPlace(home, "Tiananmen");
        addFoundPlace(home, "Wangfujing");
        assertEquals(Arrays.asList("Tiananmen Square", "Wangfujing Charging Station"), kept());

        PoiCollectionActivity screen = openFavourites(home);
        RecyclerView list = screen.findViewById(R.id.poi_collectio_recylerview);
        PoiCollectionAdapter rows = (PoiCollectionAdapter) list.getAdapter();
        MainLoop.waitFor(() -> rows.getData().size() == 2);
        assertEquals(2, rows.getData().size());
        // both rows at once, the "Edit" to find and no buttons of the delete dialog on the screen
        View root = screen.getWindow().getDecorView();
        MainLoop.drawUntil(root, () -> HomeScreen.withText(list, "Tiananmen Square") != null && HomeScreen.withText(list, "Wangfujing Charging Station") != null);
        assertNull(HomeScreen.withText(root, screen.getString(R.string.Overall_BTN_Okay)));
        View edit = HomeScreen.withText(root, screen.getString(R.string.TM_Label_Edit));
        assertNotNull(edit);

        // Edit, the first row's delete icon, and the confirmation, by a finger
        Finger.tap(edit);
        String removed = ((NIFavoritePoi) rows.getData().get(0)).getPoi().getPoiName();
        MainLoop.drawUntil(root, () -> list.getChildAt(0).findViewById(R.id.iv_delete).isShown());
        Finger.tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk_dealer));
        MainLoop.waitFor(() -> rows.getData().size() == 1 && kept().size() == 1);

        assertEquals(1, rows.getData().size());
        String left = ((NIFavoritePoi) rows.getData().get(0)).getPoi().getPoiName();
        assertEquals(Collections.singletonList(left), kept());
        assertEquals(false, left.equals(removed));
        Finger.tap(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    /** Locks and unlocks the car from the menu by finger, then closes the menu by a finger beside it. */
    private void lockAndUnlockFromTheMenu(HomeMainActivity home) throws Exception {
        View window = home.getWindow().getDecorView();
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.iv_back));
        MainLoop.drawUntil(window, () -> home.drawerLayout.isDrawerOpen(GravityCompat.START));
        Finger.tap(home.mBtnLoginLocked);
        MainLoop.waitFor(() -> home.mIvLockedSuccess.getVisibility() == View.VISIBLE && home.mBtnLoginUnLocked.isEnabled());
        Finger.tap(home.mBtnLoginUnLocked);
        MainLoop.waitFor(() -> home.mIvUnLockedSuccess.getVisibility() == View.VISIBLE);
        assertEquals(false, backend.gateway().vehicle(VehicleGateway.VIN).locked);
        Finger.tap(home.findViewById(R.id.ibtn_main_map_location)); // beside the menu, which closes
        MainLoop.drawUntil(window, () -> !home.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    /** Searches the words from the search bar by finger and waits for the found place's sheet to settle. */
    private void find(HomeMainActivity home, String words) throws Exception {
        EditText search = tapSearchBar(home);
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLoop.drawUntil(home.getWindow().getDecorView(), () -> {
            TextView headline = home.mBottom_sheet_head.findViewById(R.id.tvHeadline);
            return headline != null && headline.getText().toString().startsWith(words)
                    && home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING;
        });
    }

    /** After the menu's lock and unlock and three searches in one session, Favorites opens and lists, edits and removes the places added. */
    @Test
    public void afterTheMenusJobsAndThreeSearchesFavouritesOpen() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        lockAndUnlockFromTheMenu(home);
        find(home, "Tiananmen");
        find(home, "Wangfujing");
        find(home, "Sanlitun");
        addFoundPlace(home, "Tiananmen");
        addFoundPlace(home, "Wangfujing");

        PoiCollectionActivity screen = openFavourites(home);
        RecyclerView list = screen.findViewById(R.id.poi_collectio_recylerview);
        PoiCollectionAdapter rows = (PoiCollectionAdapter) list.getAdapter();
        View root = screen.getWindow().getDecorView();
        MainLoop.drawUntil(root, () -> HomeScreen.withText(list, "Tiananmen Square") != null && HomeScreen.withText(list, "Wangfujing Charging Station") != null);
        Finger.tap(HomeScreen.withText(root, screen.getString(R.string.TM_Label_Edit)));
        MainLoop.drawUntil(root, () -> list.getChildAt(0).findViewById(R.id.iv_delete).isShown());
        Finger.tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk_dealer));
        MainLoop.waitFor(() -> rows.getData().size() == 1 && kept().size() == 1);
        assertEquals(1, rows.getData().size());
        assertEquals(1, kept().size());
    }

    /** After choosing one of two cars (which stops the sign-on's and favourites' request pool), places are kept and listed. */
    @Test
    public void aUserWithTwoCarsKeepsPlacesAfterChoosingOne() throws Exception {
        backend.gateway().addVehicle(VehicleGateway.USER, "WVWZZZ00000000009", "Passat GTE");
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        addFoundPlace(home, "Tiananmen");
        addFoundPlace(home, "Wangfujing");
        assertEquals(Arrays.asList("Tiananmen Square", "Wangfujing Charging Station"), kept());

        PoiCollectionAdapter rows = (PoiCollectionAdapter) ((RecyclerView) openFavourites(home)
                .findViewById(R.id.poi_collectio_recylerview)).getAdapter();
        MainLoop.waitFor(() -> rows.getData().size() == 2);
        assertEquals(2, rows.getData().size());
    }
}
