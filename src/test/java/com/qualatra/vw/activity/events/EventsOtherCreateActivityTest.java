package com.qualatra.vw.activity.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateSimilarListAdapter;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** A private event created from the events screen (opened from the main menu) for friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EventsOtherCreateActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        NavigateStaticData.resetGetPriEventList();
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        ShadowChoreographer.setPaused(false);
        AppInfo.setVersionType(AppInfo.VERSION_SOP2);
    }

    /**
     * New event (the others tab's action): a place near the car, a name, a description and a friend
     * invited; the back end keeps the event and the others tab then lists it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void privateEventCreatedForAFriend() throws Exception {
        EventsOtherCreateActivity create = openCreateScreen();
        ((EditText) create.findViewById(R.id.events_other_create_details_eventname_et)).setText("Coffee drive");
        ((EditText) create.findViewById(R.id.events_other_create_details_description_et)).setText("Bring the car");
        ListView friends = (ListView) create.findViewById(R.id.events_other_create_details_contact_listview_lv);
        LegacyRun.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() > 0);
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        create.findViewById(R.id.events_other_create_done_ll).performClick();
        LegacyRun.waitFor(create::isFinishing);
        assertEquals(Arrays.asList("Coffee drive"), backend.forms().events().createdBy(VehicleGateway.USER));

        // the results go back as on a device: the create screen's to the place screen, which closes with it
        shadowOf(where).receiveResult(toCreate, shadowOf(create).getResultCode(), null);
        shadowOf(events).receiveResult(toWhere, shadowOf(where).getResultCode(), null);
        TabHost tabs = (TabHost) events.findViewById(R.id.tabhost);
        LegacyRun.waitFor(() -> LegacyRun.texts(tabs.getCurrentView()).contains("Coffee drive"));
        assertTrue(LegacyRun.texts(tabs.getCurrentView()).toString(),
                LegacyRun.texts(tabs.getCurrentView()).contains("Coffee drive"));

        // a finger on its row opens its details: its name, its time and the place it was created at
        EventsOtherDetailActivity detail = EventsDetailActivityTest.openEvent(events, "Coffee drive", EventsOtherDetailActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.events_other_detail_alphabar_poiname);
        TextView when = (TextView) detail.findViewById(R.id.events_other_detail_alphabar_poiaddr);
        LegacyRun.waitFor(() -> name.isShown() && name.getWidth() > 0 && when.getWidth() > 0);
        assertEquals("Coffee drive", name.getText().toString());
        assertTrue(when.getText().toString(), when.isShown() && when.getText().toString().endsWith(" at " + place));
        // the action bar's items, as a device builds them for the screen: its owner edits, sends to the car, deletes, comments
        RoboMenu menu = new RoboMenu(detail);
        assertTrue(detail.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
        assertEquals(Arrays.asList("Edit", "Send to car", "Delete", "Comment"), items);
    }

    /** With the user's friends listed, an event for none of them is refused and nothing is sent. */
    @Test
    public void eventWithoutAFriendIsRefused() throws Exception {
        EventsOtherCreateActivity create = openCreateScreen();
        ((EditText) create.findViewById(R.id.events_other_create_details_eventname_et)).setText("Coffee drive");
        ((EditText) create.findViewById(R.id.events_other_create_details_description_et)).setText("Bring the car");
        ListView friends = (ListView) create.findViewById(R.id.events_other_create_details_contact_listview_lv);
        LegacyRun.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() > 0);
        create.findViewById(R.id.events_other_create_done_ll).performClick();

        assertEquals("Please choose a friend!", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(backend.forms().events().createdBy(VehicleGateway.USER).isEmpty());
    }

    private EventsMainActivity events;
    private EventsOtherAddLocationActivity where;
    private Intent toWhere;
    private Intent toCreate;
    /** The name of the place the event is created at. */
    private String place;

    /** Signs in with a friend, opens events from the main menu, its new event and the first place near the car. */
    private EventsOtherCreateActivity openCreateScreen() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        // as in a new process, the place lists' shared rows are empty (no earlier test's places near the car)
        new NavigateSimilarListAdapter(menu, null).setmData(new ArrayList<>());
        backend.friends().contact(AppUserManager.getInstance().getVWId(), VehicleGateway.FRIEND_PHONE, "Anna");
        events = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_78, EventsMainActivity.class);
        // the place and create screens size their map before every draw, which lays them out again: from here
        // frames come paced as on a device, not one after the other at once
        ShadowChoreographer.setPaused(true);
        shadowOf(events).clickMenuItem(R.id.events_main_action_new);
        toWhere = LegacyRun.started(events, EventsOtherAddLocationActivity.class);
        where = LegacyRun.start(EventsOtherAddLocationActivity.class, toWhere);
        ListView places = (ListView) where.findViewById(R.id.events_other_addlocation_poilist);
        LegacyRun.waitFor(() -> places.getAdapter().getCount() > 0);
        View first = places.getAdapter().getView(0, null, places);
        place = ((TextView) first.findViewById(R.id.navi_locadd_listitem_poiname_tv)).getText().toString();
        places.performItemClick(first, 0, 0);
        toCreate = LegacyRun.started(where, EventsOtherCreateActivity.class);
        return LegacyRun.start(EventsOtherCreateActivity.class, toCreate);
    }
}
