package com.qualatra.vw.activity.meetme;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.common.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Meet-me requests (in the version with the online unit's functions, chosen in the settings): the
 * main menu's meet-me icon counts the unread requests the back end keeps for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class MeetMeRequestsTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppInfo.setVersionType(AppInfo.VERSION_SOP2);
    }

    @Test
    public void mainMenuCountsTheUnreadMeetRequests() throws Exception {
        backend.forms().meetMe().request(VehicleGateway.FRIEND, VehicleGateway.USER, "Coffee at ten?");
        backend.forms().meetMe().request(VehicleGateway.FRIEND, VehicleGateway.USER, "Lunch?");
        MainMenuActivity menu = LegacyRun.mainMenu();

        TextView badge = meetBadge(menu);
        LegacyRun.waitFor(() -> "2".contentEquals(badge.getText()));

        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, ((View) badge.getParent()).getVisibility());
    }

    /** The unread count's text view on the main menu page that holds the meet-me icon. */
    private static TextView meetBadge(MainMenuActivity menu) {
        ViewPager pages = (ViewPager) menu.findViewById(R.id.main_menu_viewpager);
        String label = menu.getString(R.string.txt_cnt_main_79);
        for (int c = 0; c < pages.getChildCount(); c++) {
            if (LegacyRun.texts(pages.getChildAt(c)).contains(label)) {
                return (TextView) pages.getChildAt(c).findViewById(R.id.main_view_bottom_left_tv);
            }
        }
        throw new AssertionError("no meet-me icon");
    }
}
