package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
