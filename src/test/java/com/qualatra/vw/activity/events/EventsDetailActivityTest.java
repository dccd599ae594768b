package com.qualatra.vw.activity.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.map.SdkMapManager;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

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

    /**
     * A published event picked by finger from the events tab at a phone's size opens its details: its name and date
     * (written white) on a dark bar under the map, and its description.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void publishedEventOpensItsDetails() throws Exception {
        EventsMainActivity events = publishedEvents();
        EventsDetailActivity detail = openEvent(events, "Owners' club meeting", EventsDetailActivity.class);

        List<String> shown = LegacyRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Owners' club meeting"));
        assertTrue(shown.toString(), shown.contains("Meet other owners and their cars."));
        TextView name = (TextView) detail.findViewById(R.id.events_detail_alphabar_poiname);
        TextView date = (TextView) detail.findViewById(R.id.events_detail_alphabar_poiaddr);
        assertEquals("Owners' club meeting", name.getText().toString());
        assertTrue(date.getText().length() > 0);
        for (TextView line : new TextView[]{name, date}) {
            double contrast = contrast(line);
            assertTrue(line.getText() + ": contrast " + contrast, line.isShown() && contrast >= 4.5);
        }
    }

    /**
     * At a phone's size, the two coming published events opened by finger read "<date> at <their place>" under the map,
     * the place's name and address and its distance in the Details tab, and show the place's marker on the map.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void publishedEventsShowTheirPlace() throws Exception {
        EventsMainActivity events = publishedEvents();
        String[][] places = {{"Owners' club meeting", "SI0001", "Tiananmen Square", "Dongchang'an Street"},
                {"Spring test drive days", "SI0003", "Sanlitun Shopping Mall", "Sanlitun Road 19"}};
        for (String[] place : places) {
            EventsDetailActivity detail = openEvent(events, place[0], EventsDetailActivity.class);
            TextView when = (TextView) detail.findViewById(R.id.events_detail_alphabar_poiaddr);
            TextView distance = (TextView) detail.findViewById(R.id.events_detail_tab_detail_distance_tv);
            MainLoop.drawUntil(detail.getWindow().getDecorView(), distance::isShown);
            assertTrue(when.getText().toString(), when.getText().toString().endsWith(" at " + place[2]));
            for (int[] line : new int[][]{{R.id.events_detail_tab_detail_addr1, 2}, {R.id.events_detail_tab_detail_addr3, 3}}) {
                TextView text = (TextView) detail.findViewById(line[0]);
                assertTrue(text.isShown());
                assertEquals(place[line[1]], text.getText().toString());
            }
            assertTrue(distance.getText().toString(), distance.getText().toString().matches("[\\d.,]+ ?k?m"));
            assertTrue(place[0], SdkMapManager.getInstance().getPoiLayer().getPoiWithId(place[1]) != null);
            detail.onBackPressed();
        }
    }

    /**
     * At a phone's size, two published events liked by a finger on their Like button read their likes (1 each) beside
     * the heart, which shows only then; the first opened again from the list reads as liked and offers no second like.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void likedEventsReadTheirLikesWhenOpenedAgain() throws Exception {
        EventsMainActivity events = publishedEvents();
        for (String name : new String[]{"Owners' club meeting", "Spring test drive days"}) {
            EventsDetailActivity detail = openEvent(events, name, EventsDetailActivity.class);
            TextView likes = (TextView) detail.findViewById(R.id.events_detail_rate_good_result_number_tv);
            assertFalse(likes.isShown());
            Finger.tap(LegacyRun.findText(detail.getWindow().getDecorView(), "Like"));
            MainLoop.drawUntil(detail.getWindow().getDecorView(), likes::isShown);
            assertEquals(name, "1", likes.getText().toString());
            // back to the list, which loads the events again as it gets the details' result
            int[] loaded = {0};
            ((ListView) events.findViewById(R.id.events_main_tab_events_listview)).getAdapter()
                    .registerDataSetObserver(new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            loaded[0]++;
                        }
                    });
            detail.onBackPressed();
            shadowOf(events).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
            LegacyRun.waitFor(() -> loaded[0] >= 3);
        }

        EventsDetailActivity again = openEvent(events, "Owners' club meeting", EventsDetailActivity.class);
        TextView likes = (TextView) again.findViewById(R.id.events_detail_rate_good_result_number_tv);
        assertTrue(likes.isShown() && again.findViewById(R.id.events_detail_rate_good_result_ic_iv).isShown());
        assertEquals("1", likes.getText().toString());
        assertFalse(again.findViewById(R.id.events_detail_rate_good_btn).isShown());
    }

    /** Opens the events from the main menu and the published events' tab by finger. */
    private static EventsMainActivity publishedEvents() throws InterruptedException {
        MainMenuActivity menu = LegacyRun.mainMenu();
        EventsMainActivity events = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_78, EventsMainActivity.class);
        TabHost tabs = (TabHost) events.findViewById(R.id.tabhost);
        MainLoop.drawUntil(events.getWindow().getDecorView(), () -> tabs.getTabWidget().getChildAt(1).getWidth() > 0);
        Finger.tap(tabs.getTabWidget().getChildAt(1));
        return events;
    }

    /** Taps the event's row in the current tab by finger and starts the details it opens. */
    static <T extends Activity> T openEvent(EventsMainActivity events, String name, Class<T> details) throws InterruptedException {
        TabHost tabs = (TabHost) events.findViewById(R.id.tabhost);
        MainLoop.drawUntil(events.getWindow().getDecorView(), () -> LegacyRun.findText(tabs.getCurrentView(), name) != null
                && LegacyRun.findText(tabs.getCurrentView(), name).isShown());
        Finger.tap(LegacyRun.findText(tabs.getCurrentView(), name));
        return LegacyRun.start(details, LegacyRun.started(events, details));
    }

    /**
     * The contrast (as WCAG reckons it) of the text's colour with the colour behind it: the nearest plain background
     * among the view and its parents, over a white window.
     */
    private static double contrast(TextView text) {
        int behind = Color.WHITE;
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                int c = ((ColorDrawable) v.getBackground()).getColor();
                float a = Color.alpha(c) / 255f;
                behind = Color.rgb(Math.round(Color.red(c) * a + 255 * (1 - a)),
                        Math.round(Color.green(c) * a + 255 * (1 - a)), Math.round(Color.blue(c) * a + 255 * (1 - a)));
                break;
            }
        }
        double one = luminance(text.getCurrentTextColor());
        double two = luminance(behind);
        return (Math.max(one, two) + 0.05) / (Math.min(one, two) + 0.05);
    }

    private static double luminance(int color) {
        double[] rgb = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }
}
