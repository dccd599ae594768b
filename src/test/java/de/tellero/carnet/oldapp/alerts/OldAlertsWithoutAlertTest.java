/*
 * Opens the legacy speed and boundary alert screens for a signed-in user whose car has no alerts,
 * and reads the empty-state text that each screen shows. The `open` helper clicks the drawer entry
 * of a given menu-item class, and `emptyState` returns the visible empty text or null. The third
 * test holds the gateway's lock so that the list's change observer is attached before the car
 * answers. It then adds a speed alert through the editor, cancels before syncing, and expects the
 * empty state to return.
 */
package de.tellero.carnet.oldapp.alerts;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.alerts.speedalert.EditAcitvity;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemBoundaryAlert;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSpeedAlert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The legacy boundary alerts from the drawer, for a car that has no boundary yet. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldAlertsWithoutAlertTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Clicks every drawer child of the given class. If none matches, nothing happens, and the
     * caller's wait runs until it times out.
     */
    private void open(Class<?> item) {
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (item.isInstance(menu.getChildAt(i))) {
                menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer).performClick();
            }
        }
    }

    /** The empty-state text the alert screen shows, or null while it shows none. */
    private String emptyState() {
        TextView text = screen.get().findViewById(R.id.tvEmptyOrErrorContent);
        // `isShown` also needs every ancestor to be visible, so a hidden parent layout counts as
        // showing no empty state.
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    @Test
    public void boundaryAlertShowsItsEmptyState() throws Exception {
        // The expected text is read from resources before the screen opens, so the comparison does
        // not depend on the locale.
        String empty = screen.get().getString(R.string.GEO_Label_Empty);
        open(MenuItemBoundaryAlert.class);
        LegacyRun.waitFor(() -> empty.equals(emptyState()));

        assertEquals(empty, emptyState());
    }

    @Test
    public void speedAlertShowsItsEmptyState() throws Exception {
        String empty = screen.get().getString(R.string.RSA_EmptyState_Text1);
        open(MenuItemSpeedAlert.class);
        LegacyRun.waitFor(() -> empty.equals(emptyState()));

        assertEquals(empty, emptyState());
    }

    @Test
    public void aFirstSpeedAlertCancelledBeforeTheSyncLeavesTheEmptyState() throws Exception {
        String empty = screen.get().getString(R.string.RSA_EmptyState_Text1);
        // A one-element array, because the observer below has to set a flag that the wait lambda
        // can read.
        boolean[] answered = {false};
        // the user taps New alert once the car has answered that it has none
        synchronized (backend.gateway()) {
            open(MenuItemSpeedAlert.class);
            LegacyRun.waitFor(() -> screen.get().findViewById(R.id.listView) != null);
            ((ListView) screen.get().findViewById(R.id.listView)).getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    answered[0] = true;
                }
            });
        }
        // Both conditions are needed: the observer proves the car answered, and the empty text
        // proves that the answer held no alerts.
        LegacyRun.waitFor(() -> answered[0] && empty.equals(emptyState()));
        Finger.tap(screen.get().findViewById(R.id.btnAddNewElement));
        // The New alert tap only records the editor intent; the test has to build that activity
        // itself.
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        ActivityController<EditAcitvity> editor = Robolectric.buildActivity(EditAcitvity.class, started).setup();
        Finger.tap(editor.get().findViewById(R.id.saveBtnAdd));
        // Tearing the editor down returns control to the main screen, which has taken in the
        // unsynced alert.
        editor.pause().stop().destroy();
        View cancel = screen.get().findViewById(R.id.toolbarTwoButtonLeft);
        // A null empty state means the new alert is listed. The width check waits for layout, so
        // the tap below lands on a measured button.
        LegacyRun.waitFor(() -> cancel.isShown() && cancel.getWidth() > 0 && emptyState() == null);
        Finger.tap(cancel);
        LegacyRun.waitFor(() -> empty.equals(emptyState()));

        // the new alert is dropped: the car has none, and the list shows none
        assertEquals(empty, emptyState());
        ListView list = screen.get().findViewById(R.id.listView);
        // A count equal to headers plus footers means the list holds no alert rows.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }
}
