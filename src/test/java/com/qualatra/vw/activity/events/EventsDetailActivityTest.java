package com.qualatra.vw.activity.events;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.common.AppInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * An event's details (events in the version with the online unit's functions, opened from the
 * main menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EventsDetailActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        // the events list is fetched at most once in a while; an earlier test's fetch doesn't count
        NavigateStaticData.resetGetComEventList();
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppInfo.setVersionType(AppInfo.VERSION_SOP2);
    }

    /** A published event picked from the events tab opens its details: its name and description. */
    @Test
    public void publishedEventOpensItsDetails() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        EventsMainActivity events = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_78, EventsMainActivity.class);
        TabHost tabs = (TabHost) events.findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildAt(1).performClick();
        LegacyRun.waitFor(() -> LegacyRun.texts(tabs.getCurrentView()).contains("Owners' club meeting"));

        ListView list = listShowing(tabs.getCurrentView(), "Owners' club meeting");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (LegacyRun.texts(list.getAdapter().getView(i, null, list)).contains("Owners' club meeting")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        EventsDetailActivity detail = LegacyRun.start(EventsDetailActivity.class,
                LegacyRun.started(events, EventsDetailActivity.class));

        List<String> shown = LegacyRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Owners' club meeting"));
        assertTrue(shown.toString(), shown.contains("Meet other owners and their cars."));
    }

    /** The list under the view whose rows show this text, or null. */
    private static ListView listShowing(View v, String text) {
        if (v instanceof ListView && LegacyRun.texts(v).contains(text)) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listShowing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
