package com.qualatra.vw.activity.friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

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

    /** A friend on the user's ban list at the back end is left out of the friends and shown on the ban list. */
    @Test
    public void bannedFriendShowsOnlyOnTheBanList() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");
        backend.forms().meetMe().ban(VehicleGateway.USER, VehicleGateway.FRIEND_PHONE, "Anna");
        FriendsMainActivity friends = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_86, FriendsMainActivity.class);

        shadowOf(friends).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View content = friends.findViewById(R.id.common_tab_content);
        LegacyRun.waitFor(() -> content.findViewById(R.id.friends_vwfrinds_bottom_banlist_layout) != null);
        assertFalse(LegacyRun.texts(content).contains("Anna"));

        content.findViewById(R.id.friends_vwfrinds_bottom_banlist_layout).performClick();
        assertTrue(LegacyRun.texts(content).contains("Anna"));
    }
}
