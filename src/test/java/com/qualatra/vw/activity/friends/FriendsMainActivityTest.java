package com.qualatra.vw.activity.friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Friends (in the version with the online unit's functions, chosen in the settings), opened from
 * the main menu: the friends the back end finds among the user's contacts, and the ban list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class FriendsMainActivityTest {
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

    /** Sync from the server lists the contact who has an account as a friend. */
    @Test
    public void syncFromServerListsTheContactsWithAnAccount() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");
        backend.friends().contact(AppUserManager.getInstance().getVWId(), "10000000099", "Bert");
        FriendsMainActivity friends = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_86, FriendsMainActivity.class);

        shadowOf(friends).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View content = friends.findViewById(R.id.common_tab_content);
        LegacyRun.waitFor(() -> LegacyRun.texts(content).contains("Anna"));

        List<String> shown = LegacyRun.texts(content);
        assertTrue(shown.toString(), shown.contains("Anna"));
        assertFalse(shown.contains("Bert"));
    }

    /**
     * A friend banned from the friend's detail leaves the friends list for the ban list; the
     * friend's detail opened from the ban list takes the friend off it again.
     */
    @Test
    public void aFriendBannedFromItsDetailIsOnTheBanListUntilTakenOff() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");
        FriendsMainActivity friends = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_86, FriendsMainActivity.class);
        shadowOf(friends).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View content = friends.findViewById(R.id.common_tab_content);
        LegacyRun.waitFor(() -> LegacyRun.texts(content).contains("Anna"));

        fromFirstFriendsDetail(friends, content, 1); // ban: the screen shows the ban list
        assertTrue(LegacyRun.texts(content).contains("Anna"));
        content.findViewById(R.id.friends_vwfrinds_bottom_vw_layout).performClick();
        assertFalse(LegacyRun.texts(content).contains("Anna"));

        content.findViewById(R.id.friends_vwfrinds_bottom_banlist_layout).performClick();
        fromFirstFriendsDetail(friends, content, 2); // unban
        assertFalse(LegacyRun.texts(content).contains("Anna"));
        content.findViewById(R.id.friends_vwfrinds_bottom_vw_layout).performClick();
        assertTrue(LegacyRun.texts(content).contains("Anna"));
    }

    /** Opens the first listed friend's detail, taps its menu item and hands the detail's answer back to the friends screen. */
    private static void fromFirstFriendsDetail(FriendsMainActivity friends, View content, int item) throws InterruptedException {
        ListView list = LegacyRun.find(content, ListView.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = LegacyRun.started(friends, FriendsDetailActivity.class);
        FriendsDetailActivity detail = LegacyRun.start(FriendsDetailActivity.class, started);
        shadowOf(detail).clickMenuItem(item);
        LegacyRun.waitFor(detail::isFinishing);
        shadowOf(friends).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }
}
