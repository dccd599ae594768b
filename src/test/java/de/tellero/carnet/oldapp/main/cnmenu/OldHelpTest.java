/*
 * Opens the legacy main screen signed in against a local back end and drives the Help entry in the
 * drawer. Clicking the entry opens a dialog. The test finds the online-help button in the dialog's
 * view tree by its localized text and clicks it. It then checks that a VIEW intent for the portal
 * URL was started and that the dialog closed. Setup and teardown start and stop the back end
 * around each test, so every test gets a fresh session.
 */
package de.tellero.carnet.oldapp.main.cnmenu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help in the legacy drawer: its dialog offers the online help, which opens the portal's page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldHelpTest {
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

    /** The dialog's button with this text. */
    private static Button button(View view, String text) {
        // The search is depth-first, and it returns the first Button in tree order whose text
        // matches, or null if none does. contentEquals compares against the CharSequence as it is,
        // so styled text needs no toString first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void onlineHelpOpensThePortal() {
        OldCnMainActivity_ main = screen.get();
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        MenuItemHelp help = null;
        // If several children are MenuItemHelp, the last one found is kept. If there are none,
        // help stays null and the click below throws.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemHelp) {
                help = (MenuItemHelp) menu.getChildAt(i);
            }
        }
        help.findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // This is read right after the click, so it is the dialog the Help entry just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(help.showsDialog());

        // The button is looked up by the string resource, so the test follows whatever text the
        // locale gives it.
        button(dialog.getWindow().getDecorView(), main.getString(R.string.Help_Popup_BTN_OnlineHelp)).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started before, so started intents are skipped until one
        // with ACTION_VIEW appears. If none does, opened ends as null and the assertion below
        // fails with an exception.
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(main.getString(R.string.CarnetPortalURL), opened.getDataString());
        // The online-help click must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
