package com.qualatra.vw.activity.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * Events (in the version with the online unit's functions, chosen in the settings), opened from the
 * main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EventsMainActivityTest {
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

    /**
     * The menu's icon reads Event; the screen's title reads Events; the events tab lists the published events still to
     * come, soonest first; ended ones are left out.
     */
    @Test
    public void eventsTabListsThePublishedEventsToCome() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        assertEquals("Event", LegacyRun.menuLabel(menu, R.string.txt_cnt_main_78).getText().toString());
        EventsMainActivity events = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_78, EventsMainActivity.class);

        TabHost tabs = (TabHost) events.findViewById(R.id.tabhost);
        LegacyRun.waitFor(() -> tabs.getWidth() > 0);
        // the action bar's words: the window's less the screen's content (whose tab also reads Events)
        List<String> bar = LegacyRun.texts(events.getWindow().getDecorView());
        for (String content : LegacyRun.texts(events.findViewById(android.R.id.content))) {
            bar.remove(content);
        }
        assertTrue(bar.toString(), bar.contains("Events"));
        tabs.getTabWidget().getChildAt(1).performClick();
        LegacyRun.waitFor(() -> LegacyRun.texts(tabs.getCurrentView()).contains("Owners' club meeting"));

        List<String> shown = LegacyRun.texts(tabs.getCurrentView());
        assertTrue(shown.toString(), shown.indexOf("Spring test drive days") >= 0
                && shown.indexOf("Spring test drive days") < shown.indexOf("Owners' club meeting"));
        assertFalse(shown.contains("Winter safety check"));
    }
}
