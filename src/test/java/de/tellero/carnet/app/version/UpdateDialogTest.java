/*
 * Builds a bare Robolectric activity, shows an UpdateDialog over it and drives it with clicks. The
 * store button raises a second dialog, which the test reads from ShadowDialog. It then picks a
 * button in that dialog by its visible label, through findButton, and checks the VIEW intent the
 * activity's application recorded. The chained steps only work in this order, since each dialog
 * exists only after the click before it.
 */
package de.tellero.carnet.app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Update: the update dialog shows the new version; its store button offers the download sources,
 * and the chosen one opens in the browser; "later" closes the optional update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void storeButtonOffersDownloadSourcesAndOpensTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument is the text the latest_version view shows, as the next assertion
        // checks.
        UpdateDialog dialog = new UpdateDialog(activity, "4.1.0", "23 MB", "Faster login", "", "");
        dialog.show();
        assertEquals("4.1.0", ((TextView) dialog.findViewById(R.id.latest_version)).getText().toString());

        dialog.findViewById(R.id.btn_app_store).performClick();
        // Runs the work posted to the main looper, so the choice dialog is shown before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof SelectDownDialog);

        // Matched by the label string from resources, not by id, so the test follows what the user
        // reads.
        Button market = findButton(choice, activity.getString(R.string.Version_Download_Market_1));
        market.performClick();

        // Null if the click started nothing, in which case the next line fails.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("pkgname=com.qualatra.vw"));
        assertFalse(choice.isShowing());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the dialog's content view for views whose text matches the label; with no match,
     * get(0) throws IndexOutOfBoundsException.
     */
    private static Button findButton(Dialog dialog, String label) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        content.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
