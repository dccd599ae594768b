package com.qualatra.vw.activity.navigate;

import static com.qualatra.vw.activity.navigate.NavigateMainActivityTest.results;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** A found place's details (navigate, opened from the main menu): sent to the car, shared with a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LocationInfoActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Send to car, confirmed, hands the place to the user's car at the back end and says so. */
    @Test
    public void sendsTheFoundPlaceToTheCar() throws Exception {
        LocationInfoActivity place = openFoundPlace();

        ((View) LegacyRun.findText(place.getWindow().getDecorView(), place.getString(R.string.txt_cnt_overall_1660)).getParent())
                .performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = place.getString(R.string.success_sendpoi);
        LegacyRun.waitFor(() -> LegacyRun.texts(place.getWindow().getDecorView()).contains(sent));

        assertEquals(Arrays.asList("Beijing South Railway Station"), backend.gateway().destinations(VehicleGateway.VIN));
    }

    /** Forward: the friend picked from the user's friends gets the place in the inbox; the screen says so. */
    @Test
    public void sharesTheFoundPlaceWithAFriend() throws Exception {
        LocationInfoActivity place = openFoundPlace();
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");

        shadowOf(place).clickMenuItem(R.id.navi_locinfo_action_forward);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView friends = LegacyRun.find(pick.getWindow().getDecorView(), ListView.class);
        LegacyRun.waitFor(() -> friends.getHeaderViewsCount() == 0 && friends.getAdapter().getCount() > 0);
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = place.getString(R.string.success_forward);
        LegacyRun.waitFor(() -> LegacyRun.texts(place.getWindow().getDecorView()).contains(sent));

        assertEquals(Arrays.asList("Beijing South Railway Station"), backend.forms().places().sentTo(VehicleGateway.FRIEND));
    }

    /** Navigate from the main menu, a search, the first place found opened. */
    private static LocationInfoActivity openFoundPlace() throws InterruptedException {
        MainMenuActivity menu = LegacyRun.mainMenu();
        NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
        navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "railway station"));
        // the results list is shown once this search's results arrive (until then it may hold an earlier search's)
        LegacyRun.waitFor(() -> results(navigate) != null && results(navigate).getAdapter() != null
                && results(navigate).getAdapter().getCount() > 0
                && LegacyRun.texts(results(navigate)).contains("Beijing South Railway Station"));
        ListView results = results(navigate);
        results.performItemClick(null, 0, 0);
        return LegacyRun.start(LocationInfoActivity.class, shadowOf(navigate).getNextStartedActivity());
    }
}
