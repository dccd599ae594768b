package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.PoiCollectionActivity;
import com.brivebex.vzt.library.ui.adapter.PoiCollectionAdapter;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.vzt.VztBackend;

/** Map home, favourites: a found place is added and removed from its bottom sheet; the favourites screen lists the kept ones. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private static final String USER = "CU-0001";
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        NIRequestExecutor.init(); // as the app's splash does at start
    }

    /** The home as the user reaches it, signed in through the China login. */
    private HomeMainActivity openSignedIn() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        // the home signs on to the navigation service once the login is through
        LegacyRun.waitFor(() -> AppUserManager.getInstance().getVwToken() != null);
        return home;
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setAccountList(null);
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Finds Tiananmen from the home's search and adds it from its bottom sheet; returns the sheet's actions. */
    private RecyclerView addFoundPlace(HomeMainActivity activity) throws Exception {
        EditText search = activity.findViewById(R.id.searchTextInput);
        search.setText("Tiananmen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView actions = activity.mBottom_sheet_content.findViewById(R.id.search_poi_recylerview);
        actions.scrollToPosition(actions.getAdapter().getItemCount() - 1); // the favourite row is the last
        HomeScreen.shows(actions, "");

        HomeScreen.withText(actions, activity.getString(R.string.Splitview_Text_AddFavorite)).performClick();
        settle();
        LegacyRun.waitFor(() -> !backend.forms().places().favouriteNames(USER).isEmpty());
        return actions;
    }

    @Test
    public void aFoundPlaceIsAddedToTheFavouritesAndRemovedAgain() throws Exception {
        HomeMainActivity activity = openSignedIn();
        RecyclerView actions = addFoundPlace(activity);
        String remove = activity.getString(R.string.Splitview_Text_CancelFavoriteDealer);
        LegacyRun.waitFor(() -> HomeScreen.shows(actions, remove));

        assertEquals(Collections.singletonList("Tiananmen Square"), backend.forms().places().favouriteNames(USER));
        assertNotNull(HomeScreen.withText(actions, remove));

        HomeScreen.withText(actions, remove).performClick();
        settle();
        LegacyRun.waitFor(() -> backend.forms().places().favouriteNames(USER).isEmpty());
        LegacyRun.waitFor(() -> HomeScreen.shows(actions, activity.getString(R.string.Splitview_Text_AddFavorite)));

        assertTrue(backend.forms().places().favouriteNames(USER).isEmpty());
        assertNotNull(HomeScreen.withText(actions, activity.getString(R.string.Splitview_Text_AddFavorite)));
    }

    @Test
    public void theFavouritesScreenListsTheKeptFavourites() throws Exception {
        HomeMainActivity home = openSignedIn();
        addFoundPlace(home);

        // the favourites entry of the search page's common searches, shown while the emptied search bar has the focus
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("");
        search.requestFocus();
        View common = home.findViewById(R.id.grid_view_first);
        String favourites = home.getString(R.string.Search_BTN_Favortie);
        assertTrue(HomeScreen.shows(common, favourites));
        HomeScreen.withText(common, favourites).performClick();
        Intent opened = HomeScreen.started(home, PoiCollectionActivity.class);
        assertEquals(PoiCollectionActivity.class.getName(), opened.getComponent().getClassName());
        PoiCollectionActivity screen = Robolectric.buildActivity(PoiCollectionActivity.class, opened).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.poi_collectio_recylerview);
        LegacyRun.waitFor(() -> !((PoiCollectionAdapter) list.getAdapter()).getData().isEmpty());

        List<?> rows = ((PoiCollectionAdapter) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("Tiananmen Square", ((NIFavoritePoi) rows.get(0)).getPoi().getPoiName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_main_right).getVisibility());
    }
}
