/*
 * Robolectric tests of the map home screen, each opened through HomeScreen either without signing
 * in (open) or signed in against a local VztBackend (signIn). setUp points the header hosts and
 * Retrofit at the back-end and keeps the earlier app base URL. tearDown closes the screen before
 * it puts that URL back and stops the back-end. Several tests read view places in window
 * coordinates to check that a label sits inside its button or stands apart from it.
 */
package com.brivebex.vzt.library.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.fra.HelpFragment;
import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

/** Map home: the home the car-model choice opens, left without signing in, shows its map and a search bar that asks to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeMainActivityTest {
    private VztBackend backend;
    /**
     * The app base URL in force before setUp, kept so tearDown can put it back for later tests in
     * the same JVM.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        // Read before it is overwritten; reading it after the next line would only keep the
        // back-end's URL.
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Closing comes first because HomeScreen.close waits for the start-up requests to answer,
        // which needs the back-end still running.
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void opensWithMapAndSearchBar() throws Exception {
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);

        assertNotNull(activity.aMap);
        EditText search = activity.findViewById(R.id.searchTextInput);
        assertEquals(activity.getString(R.string.Search_Text_Searchbar_NoLogin), search.getHint().toString());
    }

    /** The map's buttons show their words on them; the appointments button, there once a user signs in, shows none before. */
    @Test
    public void theMapsButtonsShowTheirWordsWhereTheyShow() throws Exception {
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);
        View group = activity.findViewById(R.id.line_map_over_group);
        View button = activity.findViewById(R.id.ibtn_main_map_location);
        TextView word = LegacyRun.findText(group, activity.getString(R.string.vzt_str_current_location));
        // Each array takes an x,y pair from getLocationInWindow.
        int[] b = new int[2];
        int[] w = new int[2];
        button.getLocationInWindow(b);
        word.getLocationInWindow(w);
        // The word's rectangle must lie inside the button's: with the button at x=20 and 100 wide,
        // the word must start at 20 or later and end by 120, and the same holds for y and height.
        assertTrue(word.isShown() && word.getWidth() > 0 && w[0] >= b[0] && w[0] + word.getWidth() <= b[0] + button.getWidth()
                && w[1] >= b[1] && w[1] + word.getHeight() <= b[1] + button.getHeight());
        TextView appointments = LegacyRun.findText(group, activity.getString(R.string.vzt_str_appointments));
        // A zero area means the appointments label has zero width or height, so it takes no room
        // while its button is hidden.
        assertTrue(!activity.findViewById(R.id.ibtn_main_map_schedule).isShown() && appointments.getWidth() * appointments.getHeight() == 0);
    }

    /** The menu's Help asks which help in a dialog whose answers a finger takes (building it crashed the app); Online help opens the online help. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theMenusHelpOpensTheOnlineHelp() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        HomeScreen.tapMenuItem(home, R.id.layout_left_setting_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        View online = HomeScreen.withText(help.getWindow().getDecorView(), home.getString(R.string.Help_Popup_BTN_OnlineHelp));
        // Tapping needs a laid-out target, so frames are drawn until the online button has a
        // height.
        MainLoop.drawUntil(help.getWindow().getDecorView(), () -> online.getHeight() > 0);
        Finger.tap(online);

        // started waits for an intent of this class and puts any other started screens back in
        // their order.
        Intent next = HomeScreen.started(home, SettingItemActivity.class);
        assertEquals(HelpFragment.class.getName(), next.getStringExtra("className"));
        // The started screen is built from that intent, so its own window must show the help
        // title.
        assertTrue(HomeScreen.shows(Robolectric.buildActivity(SettingItemActivity.class, next).setup().get().getWindow().getDecorView(),
                home.getString(R.string.Help_TopBar_Title)));
    }

    /**
     * A signed-in user's menu, opened by a finger on the title's menu button, offers no "Log in", and its remote rows
     * (charging, window heating) read their label and their Start button apart, both inside the screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSignedInUsersMenuReadsItsRemoteRowsAndNoLogin() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        View window = home.getWindow().getDecorView();
        // The home takes only one tap a second, so this waits past that window before the tap on
        // the menu button.
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.iv_back));
        View charging = home.findViewById(R.id.layout_charging);
        MainLoop.drawUntil(window, () -> home.drawerLayout.isDrawerOpen(GravityCompat.START) && charging.isShown());
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        View login = HomeScreen.withText(home.findViewById(R.id.main_left_drawer_layout), home.getString(R.string.vzt_str_login));
        // withText gives null when no visible view holds the text, so both null and a hidden view
        // mean no login offer.
        assertTrue(login == null || !login.isShown());
        for (int row : new int[] {R.id.layout_charging, R.id.layout_defroster}) {
            View item = home.findViewById(row);
            int[] label = new int[2];
            int[] button = new int[2];
            View labelView = item.findViewById(R.id.labelTV);
            View buttonView = item.findViewById(R.id.actionButtonLabel);
            labelView.getLocationInWindow(label);
            buttonView.getLocationInWindow(button);
            // label[0] > 0 keeps the label off the left edge, its end before the button's start
            // keeps the two apart, and the button must end within the window width.
            assertTrue(item.isShown() && label[0] > 0 && label[0] + labelView.getWidth() < button[0]
                    && button[0] + buttonView.getWidth() <= window.getWidth());
        }
    }
}
