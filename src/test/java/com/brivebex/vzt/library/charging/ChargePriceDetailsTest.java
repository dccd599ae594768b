/*
 * Searches "charging" from the home map, waits for the station's price range in the bottom sheet,
 * and pulls the sheet open with a simulated finger. It then taps the price arrow and builds
 * ChargePriceDetailsActivity from the started intent. The details screen must show the fee for the
 * current half of the day. The test reads the wall clock, so its expected strings change at noon.
 */
package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import java.time.LocalTime;

import standin.vzt.VztBackend;

/** Charging prices: the found station's price arrow opens its price details, the current period's price picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargePriceDetailsTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        backend.stop();
    }

    @Test
    public void thePriceDetailsShowTheCurrentPeriodsPrice() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9060, 116.4290);
        EditText search = home.findViewById(R.id.searchTextInput);
        search.setText("charging");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the stand-in's fees: 0.60 + 0.75 before noon, 1.10 + 0.80 after
        View window = home.getWindow().getDecorView();
        // The range is the morning total to the afternoon total: 0.60 + 0.75 = 1.35 and 1.10 +
        // 0.80 = 1.90, so "1.35-1.90". drawUntil keeps drawing the window so the sheet lays out
        // while the search answers.
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_content, "1.35-1.90") != null);
        View more = home.mBottom_sheet_content.findViewById(R.id.iv_filterdetail_station_icon_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // the price lies below the sheet's edge: a finger pulls the sheet up, then taps the price's arrow
        Finger.drag(home.mBottom_sheet_head, 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        // Tapped only once the panel is EXPANDED, so the arrow lies inside the visible area.
        Finger.tap(more);
        Intent opened = LaunchApp.nextStartedActivity();
        assertEquals(ChargePriceDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ChargePriceDetailsActivity details = Robolectric.buildActivity(ChargePriceDetailsActivity.class, opened).setup().get();
        // Runs the main looper's pending tasks, such as a request answer posted back, before the
        // chart is measured.
        ShadowLooper.idleMainLooper();
        View chart = details.findViewById(R.id.charge_detail);
        // Drawing the chart into an offscreen ARGB_8888 bitmap of its own size makes its draw code
        // run. The price views are read only after this.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // Any hour from 0 to 11 counts as morning; at 12:00 the afternoon price of 1.90 is
        // expected.
        boolean morning = LocalTime.now().getHour() < 12;
        assertEquals(morning ? "1.35 CNY" : "1.90 CNY", ((TextView) details.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(morning ? "0.60 CNY + 0.75 CNY" : "1.10 CNY + 0.80 CNY",
                ((TextView) details.findViewById(R.id.tv_Electrcity_Charge)).getText().toString());
    }
}
