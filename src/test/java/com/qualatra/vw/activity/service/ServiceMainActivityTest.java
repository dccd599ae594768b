/*
 * Robolectric tests of the dealer service screen, opened from the main menu, checked against
 * dealers the back end provides. Each test starts the back end and opens the service screen. It
 * then waits past the double-click time before tapping an entry, because a tap that comes too soon
 * after the previous one is ignored. The dealer list activity is built from the intent the service
 * screen started, and the test waits until its list shows the expected dealer. The back end is
 * stopped in finally.
 */
package com.qualatra.vw.activity.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.common.AppInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

/** Dealer service, opened from the main menu: the dealers near the car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class ServiceMainActivityTest {

    /** "Near my car" lists the back end's dealers around the car's position, nearest first. */
    @Test
    public void nearMyCarListsTheNearestDealersFirst() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            ServiceMainActivity service = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_75, ServiceMainActivity.class);

            // The pause comes before the first tap on the service screen, so that tap is not
            // dropped as a double click.
            pauseBeyondTheDoubleClickTime();
            service.findViewById(R.id.dealer_main_nearcar_layout).performClick();
            ServiceDealerListActivity dealers = LegacyRun.start(ServiceDealerListActivity.class,
                    LegacyRun.started(service, ServiceDealerListActivity.class));
            View list = dealers.findViewById(R.id.service_dealer_list_lv);
            LegacyRun.waitFor(() -> LegacyRun.texts(list).contains("Chaoyang Car Centre"));

            List<String> shown = LegacyRun.texts(list);
            // The >= 0 check requires Dongcheng to be present. Chaoyang was waited for, so it is
            // present too, and the smaller index puts Dongcheng higher in the list.
            assertTrue(shown.toString(), shown.indexOf("Dongcheng Auto Service") >= 0
                    && shown.indexOf("Dongcheng Auto Service") < shown.indexOf("Chaoyang Car Centre"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Search by name: the search button stays off until words are entered; the list then shows only
     * the dealers whose name or address holds them.
     */
    @Test
    public void searchByNameNeedsWordsAndListsTheMatchingDealers() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            ServiceMainActivity service = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_75, ServiceMainActivity.class);

            pauseBeyondTheDoubleClickTime();
            service.findViewById(R.id.dealer_main_searchby_layout).performClick();
            AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
            Button go = search.getButton(DialogInterface.BUTTON_POSITIVE);
            // The positive button starts disabled while the search field is empty. Setting text in
            // the field enables it, as the next assertion checks.
            assertFalse(go.isEnabled());
            ((EditText) search.findViewById(R.id.common_dialog_search_content_et)).setText("car centre");
            assertTrue(go.isEnabled());
            go.performClick();

            // The search also opens the dealer list, started from the service screen like the
            // near-car entry.
            ServiceDealerListActivity dealers = LegacyRun.start(ServiceDealerListActivity.class,
                    LegacyRun.started(service, ServiceDealerListActivity.class));
            View list = dealers.findViewById(R.id.service_dealer_list_lv);
            LegacyRun.waitFor(() -> LegacyRun.texts(list).contains("Chaoyang Car Centre"));

            List<String> shown = LegacyRun.texts(list);
            assertTrue(shown.contains("Chaoyang Car Centre"));
            // Both non-matching dealers must be absent; the message lists every text shown.
            assertFalse(shown.toString(), shown.contains("Dongcheng Auto Service") || shown.contains("Pudong Auto Service"));
        } finally {
            backend.stop();
        }
    }

    /** The dealer screen ignores a tap within the double-click time (wall clock) of the last one, as after another test's tap. */
    private static void pauseBeyondTheDoubleClickTime() throws InterruptedException {
        // Thread.sleep is used because the ignore check reads the wall clock. The extra 50 ms
        // keeps the elapsed time strictly above AppInfo.DOUBLE_CLICK_TIME.
        Thread.sleep(AppInfo.DOUBLE_CLICK_TIME + 50);
    }
}
