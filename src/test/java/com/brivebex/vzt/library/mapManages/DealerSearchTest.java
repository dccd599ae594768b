package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;

import de.tellero.carnet.app.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.vzt.VztBackend;

/** Dealer search: in the drawer's dealer mode, the my-location button asks the dealer directory and opens the dealer result sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DealerSearchTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        // what the login's status query leaves behind: the car's last reported position
        NIVehicleLocation parked = new NIVehicleLocation();
        parked.setLatitude("39.9150");
        parked.setLongitude("116.4100");
        NIGetRecentVehicleStatusDataResponseData status = new NIGetRecentVehicleStatusDataResponseData();
        status.setVehicleLocation(parked);
        MyApplication.getInstance().setVehicleInfo(status);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        AppUserManager.getInstance().setIsDealer(false);
        MyApplication.getInstance().setVehicleInfo((NIGetRecentVehicleStatusDataResponseData) null);
        backend.stop();
    }

    @Test
    public void theMyLocationButtonSearchesTheDealers() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9200, 116.4400);

        // the screen takes a click a second after the last one (its own centring click at the first fix)
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        home.findViewById(R.id.layout_vw_dealer).performClick();
        home.findViewById(R.id.btnDealresMapMyLocation).performClick();
        LegacyRun.waitFor(() -> AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE);

        assertTrue(AppUserManager.getInstance().getIsDealer());
        assertTrue(backend.requests().contains("POST /CarNet/sys/vwdealerinfo/search"));
        assertEquals(AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE, AppUserManager.getInstance().getBottomSheetStade());
    }
}
