package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/** Dealer search: in the drawer's dealer mode, the my-location button asks the dealer directory and shows the nearest dealer in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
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
    public void theMyLocationButtonSearchesTheDealers() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9200, 116.4400);
        Thread.sleep(1100); // the home screen takes one tap a second

        home.findViewById(R.id.layout_vw_dealer).performClick();
        home.findViewById(R.id.btnDealresMapMyLocation).performClick();
        String nearest = "Beijing Chaoyang VW Sales and Service";
        MainLoop.waitFor(() -> HomeScreen.shows(home.mBottom_sheet_head, nearest));

        assertTrue(backend.requests().contains("POST /CarNet/sys/vwdealerinfo/search"));
        assertEquals(AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE, AppUserManager.getInstance().getBottomSheetStade());
        assertEquals(nearest, ((TextView) home.mBottom_sheet_head.findViewById(R.id.tvHeadline)).getText().toString());
    }
}
