package com.qualatra.vw.activity.meetme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealDialogs;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.friends.FriendsDetailActivity;
import com.qualatra.vw.activity.friends.FriendsMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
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
 * The meet-me screen (in the version with the online unit's functions, chosen in the settings),
 * opened from the main menu: a friend's request listed among the meetings, answered from its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class,
        shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealDialogs.class})
public class MeetMainActivityTest {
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

    /**
     * Accepting a friend's meet-me-here request answers it on the back end; the detail closes with
     * 9 and the meetings list, reloaded, shows it among the answered ones.
     */
    @Test
    public void acceptsAFriendsMeetRequest() throws Exception {
        String id = backend.forms().meetMe().meetHere(VehicleGateway.FRIEND, VehicleGateway.USER, "Coffee?",
                "Central Station", 39.9, 116.4, 3600);
        MeetMainActivity meet = openMeetMe();
        MeetDetailActivity detail = openFirstRequest(meet);

        shadowOf(detail).clickMenuItem(R.id.meetme_detail_action_accept);
        LegacyRun.waitFor(detail::isFinishing);
        assertEquals("1", backend.forms().meetMe().answerOf(id).get(0));
        assertEquals(9, shadowOf(detail).getResultCode());

        shadowOf(meet).receiveResult(detail.getIntent(), 9, null);
        ExpandableListView list = meetings(meet);
        LegacyRun.waitFor(() -> LegacyRun.texts(list).contains(meet.getString(R.string.txt_cnt_meetme_10)));
        assertFalse(LegacyRun.texts(list).contains(meet.getString(R.string.txt_cnt_meetme_6)));
    }

    /** Declining asks for a message (the denial screen) and sends it with the refusal. */
    @Test
    public void declinesAFriendsMeetRequestWithAMessage() throws Exception {
        String id = backend.forms().meetMe().meetHere(VehicleGateway.FRIEND, VehicleGateway.USER, "Coffee?",
                "Central Station", 39.9, 116.4, 3600);
        MeetDetailActivity detail = openFirstRequest(openMeetMe());

        shadowOf(detail).clickMenuItem(R.id.meetme_detail_action_decline);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MeetDenialActivity denial = LegacyRun.start(MeetDenialActivity.class,
                LegacyRun.started(detail, MeetDenialActivity.class));
        EditText message = (EditText) denial.findViewById(R.id.meemtme_createmessage_edittext_et);
        message.setText("Not today");
        // the action bar's send button (the menu item's action view)
        ((View) LegacyRun.findText(denial.getWindow().getDecorView(), denial.getString(R.string.legacy_meet_send)).getParent())
                .performClick();
        LegacyRun.waitFor(denial::isFinishing);

        assertEquals(Arrays.asList("2", "Not today"), backend.forms().meetMe().answerOf(id));
        assertEquals(9, shadowOf(denial).getResultCode());
    }

    /** From a friend's detail (friends, opened from the main menu) the user asks the friend to meet. */
    @Test
    public void sendsAMeetRequestToAFriend() throws Exception {
        MeetCreateRequestActivity create = openMeetRequestToAnna();

        ViewGroup form = (ViewGroup) ((ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Lunch at noon?");
        form.getChildAt(1).performClick();
        LegacyRun.waitFor(create::isFinishing);

        assertEquals(Arrays.asList("Lunch at noon?"), sentTexts());
    }

    /** A friend who has put the user's number on the ban list refuses the request: nothing is kept, the screen stays. */
    @Test
    public void aFriendWhoBannedTheUserRefusesTheRequest() throws Exception {
        backend.forms().meetMe().ban(VehicleGateway.FRIEND, "10000000000", "Test");
        MeetCreateRequestActivity create = openMeetRequestToAnna();

        ViewGroup form = (ViewGroup) ((ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(1).performClick();
        LegacyRun.waitFor(() -> !backend.forms().meetMe().refusals().isEmpty());

        assertTrue(sentTexts().isEmpty());
        assertFalse(create.isFinishing());
        LegacyRun.waitFor(() -> LegacyRun.findText(create.getWindow().getDecorView(),
                create.getString(R.string.error_basic_newmeetrequest)) != null);
        assertNotNull(LegacyRun.findText(create.getWindow().getDecorView(), create.getString(R.string.error_basic_newmeetrequest)));
    }

    /** The texts of the meet-me requests the test user sent, as the back end keeps them. */
    private List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        for (List<String> meet : backend.forms().meetMe().sentBy(VehicleGateway.USER).values()) {
            texts.add(meet.get(1));
        }
        return texts;
    }

    /** Friends from the main menu, synchronised from the server; Anna's detail; its meet-me item. */
    private MeetCreateRequestActivity openMeetRequestToAnna() throws InterruptedException {
        MainMenuActivity menu = LegacyRun.mainMenu();
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");
        FriendsMainActivity friends = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_86, FriendsMainActivity.class);
        shadowOf(friends).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View content = friends.findViewById(R.id.common_tab_content);
        LegacyRun.waitFor(() -> LegacyRun.texts(content).contains("Anna"));

        ListView list = LegacyRun.find(content, ListView.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        FriendsDetailActivity detail = LegacyRun.start(FriendsDetailActivity.class,
                LegacyRun.started(friends, FriendsDetailActivity.class));
        shadowOf(detail).clickMenuItem(3);
        return LegacyRun.start(MeetCreateRequestActivity.class, LegacyRun.started(detail, MeetCreateRequestActivity.class));
    }

    /** Opens meet-me from the main menu. */
    private static MeetMainActivity openMeetMe() throws InterruptedException {
        MainMenuActivity menu = LegacyRun.mainMenu();
        return LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_79, MeetMainActivity.class);
    }

    /** The meetings tab's list. */
    private static ExpandableListView meetings(MeetMainActivity meet) {
        TabHost tabs = (TabHost) meet.findViewById(R.id.tabhost);
        return (ExpandableListView) tabs.getCurrentView().findViewById(R.id.meet_main_meetings_listdata_listview);
    }

    /** Opens the first request's detail from the meetings tab, once its unanswered group is listed. */
    private static MeetDetailActivity openFirstRequest(MeetMainActivity meet) throws InterruptedException {
        ExpandableListView list = meetings(meet);
        LegacyRun.waitFor(() -> LegacyRun.texts(list).contains(meet.getString(R.string.txt_cnt_meetme_6)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        return LegacyRun.start(MeetDetailActivity.class, LegacyRun.started(meet, MeetDetailActivity.class));
    }
}
