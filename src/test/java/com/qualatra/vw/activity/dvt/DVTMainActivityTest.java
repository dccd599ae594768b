package com.qualatra.vw.activity.dvt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.qualatra.vw.business.sso.NISsoService;

import de.tellero.carnet.app.Finger;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Driving tips: one tab per category of the back end, the first shown with its tips as pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class DVTMainActivityTest {

    @Test
    public void showsEachCategoryWithItsTips() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            TabHost tabs = openTips(backend);

            // The titles come out depth-first in child order, so the list keeps the order of the
            // tab indicators.
            List<String> titles = new ArrayList<>();
            collect(tabs, titles);
            assertEquals(Arrays.asList("Economical driving", "Safe driving"), titles);
            assertEquals("Economical driving", tabs.getCurrentTabTag());
            // The pager lies inside the current tab's content; its two pages are the first
            // category's tips.
            ViewPager pages = (ViewPager) tabs.getCurrentView().findViewById(R.id.viewpager);
            assertEquals(2, pages.getAdapter().getCount());
        } finally {
            backend.stop();
        }
    }

    /** Opens the tips with the session the sign-on leaves (the tips have no way in from the menu, see README). */
    private static TabHost openTips(VztBackend backend) throws InterruptedException {
        // The token is saved before the activity starts, so the requests it makes when it opens
        // carry the back end's session.
        NISsoService.getInstance().saveVwToken(backend.forms().signOn(VehicleGateway.USER));
        DVTMainActivity tips = LegacyRun.start(DVTMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DVTMainActivity.class));
        TabHost tabs = (TabHost) tips.findViewById(R.id.tabhost);
        // The current tag stays null until the categories have arrived and their tabs have been
        // added.
        LegacyRun.waitFor(() -> tabs.getCurrentTabTag() != null);
        return tabs;
    }

    /** A finger on the second category's tab shows that tab as the selected one, the first as not. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void theTappedTabShowsAsSelected() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            TabHost tabs = openTips(backend);

            TabWidget row = tabs.getTabWidget();
            // Child index 1 is the second category's indicator; index 0 is the first.
            Finger.tap(row.getChildTabViewAt(1));

            assertEquals("Safe driving", tabs.getCurrentTabTag());
            // The selected state is checked through the resource each background drawable was
            // created from, not through its pixels.
            assertEquals(R.drawable.navi_main_tab_on_bk, shadowOf(row.getChildTabViewAt(1).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.navi_main_tab_off_bk, shadowOf(row.getChildTabViewAt(0).getBackground()).getCreatedFromResId());
        } finally {
            backend.stop();
        }
    }

    /** The tab titles (indicator texts) under the view, in order. */
    private static void collect(View v, List<String> titles) {
        // A view with the indicator text id counts as a title and its children are not searched;
        // any other group is searched child by child.
        if (v.getId() == R.id.app_tab_ind_text_tv) {
            titles.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), titles);
            }
        }
    }
}
