/*
 * Signs in, opens the settings screen from the main menu's settings item, and requests vehicle
 * health reports one at a time until the day's limit is used up. Each round first waits until the
 * app's own remaining count matches the expected value, so the confirmation dialog is checked
 * against a count the app really holds. It then confirms, and waits until the backend has counted
 * one more report and the report manager has no request running. After the loop the same entry
 * must open the limit dialog, and the backend's count must stay at the limit.
 */
package de.tellero.carnet.app.vehicle.healthReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.MbbUserServices;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** The vehicle health report, requested from the settings screen the main menu opens, signed in through the app's login. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HealthReportSettingsTest {
    /**
     * Started fresh for each test by SignedIn.backend() and stopped in stopBackend, so report
     * counts never carry over between tests.
     */
    private VztBackend backend;
    /**
     * Assigned by the test rather than in startBackend, so stopBackend hands SignedIn.close
     * whatever controller the test created; the field is still null if the test fails before
     * signing in.
     */
    private ActivityController<CnMainActivity_> main;

    @Before
    public void startBackend() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void stopBackend() throws Exception {
        SignedIn.close(main);
        backend.stop();
        // Clears the static fixed URL host so it does not outlive this test's backend.
        NIBusinessConstant.setFixedUrlHost(null);
        // the car's data refresh the app lets run on ends here: a late answer would reach the next test's app
        SignedIn.endCarData();
    }

    /**
     * Depth-first, pre-order search returning the first view that is an instance of type and, when
     * text is non-null, whose text equals it; returns null when nothing matches. The TextView cast
     * runs only when text is given, so a non-null text needs a TextView type, or a
     * ClassCastException follows.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachRequestUsesOneReportUntilTheLimitDialog() throws Exception {
        this.main = SignedIn.signInController();
        CnMainActivity main = this.main.get();
        View menu = main.findViewById(R.id.menuItemContainer);
        // The settings item may not be in the menu yet right after sign-in, so the search is
        // retried until it finds one; the next line searches again and gets the same first match.
        LegacyRun.waitFor(() -> find(menu, MenuItemSettings_.class, null) != null);
        // The click goes to the item's inner click container, not to the item view itself.
        find(menu, MenuItemSettings_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.itemRequestVHR) != null && main.findViewById(R.id.itemRequestVHR).isShown());
        // Taken from the backend's own constant, so the loop follows whatever limit the backend
        // enforces.
        int limit = MbbUserServices.REPORT_LIMIT;
        // the day's counts, as the app loads them with the car's data after the login
        LegacyRun.waitFor(() -> DataSyncManager_.getInstance_(main).getCurrentVehicle().getVehicleHealthReportLimits().getCreationTaskLimit() == limit);
        VehicleHealthReportManager manager = VehicleHealthReportManager_.getInstance_(main);
        for (int made = 0; made < limit; made++) {
            // the count the dialog reads: the app's, once it has taken the last request's answer
            int left = limit - made;
            // With a limit of 3 this waits for 3, 2 and then 1 remaining; reading the count before
            // the previous answer arrives would give the dialog a stale number.
            LegacyRun.waitFor(() -> DataSyncManager_.getInstance_(main).getCurrentVehicle().getVehicleHealthReportLimits().getCreationTaskRemaining() == left);
            main.findViewById(R.id.itemRequestVHR).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // the question names the reports left of the day's limit
            TextView count = confirm.findViewById(R.id.tvMessage);
            // A positive width shows the dialog has been laid out, so the shown text is the one
            // compared.
            LegacyRun.waitFor(() -> count.getWidth() > 0);
            // The remaining count is passed first and the limit second, so the first round expects
            // the text formatted with "3" and "3" when the limit is 3.
            assertEquals(main.getString(R.string.Settings_VHR_Popup_Desc_Request, String.valueOf(limit - made), String.valueOf(limit)),
                    count.getText().toString());
            assertTrue("the count is read", count.isShown() && count.getWidth() > 0);
            Finger.tap(find(confirm.getWindow().getDecorView(), Button.class, main.getString(R.string.Settings_VHR_BTN_Request)));
            int expected = made + 1;
            // Waiting also for the manager to be idle keeps the next round from tapping while a
            // request is still in flight.
            LegacyRun.waitFor(() -> backend.users().reportsMade(VehicleGateway.VIN) == expected && !manager.isVHRCreationRequestRunning());
            assertEquals(expected, backend.users().reportsMade(VehicleGateway.VIN));
        }
        // all of the day's reports are used: the limit dialog, and no request
        LegacyRun.waitFor(() -> DataSyncManager_.getInstance_(main).getCurrentVehicle().getVehicleHealthReportLimits().isCreationTaskRemainingZero());
        main.findViewById(R.id.itemRequestVHR).performClick();
        TextView words = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        LegacyRun.waitFor(() -> words.getWidth() > 0);
        assertEquals(main.getString(R.string.Settings_VHR_Popup_Desc_Limit, String.valueOf(limit)), words.getText().toString());
        assertTrue("the limit's words are read", words.isShown() && words.getWidth() > 0);
        // The tap on the exhausted entry must not have sent another report request.
        assertEquals(limit, backend.users().reportsMade(VehicleGateway.VIN));
    }
}
