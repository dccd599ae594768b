/*
 * Tests the alert-notification recipients in the legacy settings, signed in against a local back
 * end. Each test opens the settings from the drawer, taps the recipients row, and waits until the
 * car's recipients fill the fields. It then edits fields and taps the toolbar's right button to
 * sync. The results are read straight from the gateway's vehicle object, whose recipients list the
 * back end updates on save. The phone, car and screen set up before each test are shared by the
 * helpers.
 */
package de.tellero.carnet.oldapp.pref;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSettings;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;

/** The alert-notification recipients in the legacy settings: the car's recipients are shown, edited and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldNotificationRecipientsTest {
    private VztBackend backend;
    private VehicleGateway.Vehicle car;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        // This is the same vehicle object the back end writes to, so later reads of car.recipients
        // see what the app saved.
        car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** Opens the settings from the drawer, then the notification recipients; returns once the car's are shown. */
    private void openRecipients() throws InterruptedException {
        OldSession.openFromDrawer(screen.get(), MenuItemSettings.class);
        // A width above 0 means the row has been laid out, so it can be tapped where it actually
        // sits.
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.notifationText) != null
                && screen.get().findViewById(R.id.notifationText).getWidth() > 0);
        // the user's finger on the row, which reads its words
        View row = screen.get().findViewById(R.id.notifationText);
        assertEquals(screen.get().getString(R.string.old_settings_alert_recipients), ((TextView) row.findViewById(R.id.text)).getText().toString());
        Finger.tap(row);
        // The first field getting text marks that the car's recipients have arrived. The
        // assertions that follow read the fields only after this.
        LegacyRun.waitFor(() -> field(R.id.phone1) != null && field(R.id.phone1).length() > 0);
    }

    /**
     * Returns null while no view with this id is on screen. The wait conditions above rely on
     * that.
     */
    private EditText field(int id) {
        return screen.get().findViewById(id);
    }

    private void sync() throws InterruptedException {
        // The toolbar's right button starts the sync, and it is clicked only once it shows.
        View sync = screen.get().findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(sync::isShown);
        sync.performClick();
    }

    @Test
    public void recipientsAreShownAndAnAddedOneIsSaved() throws Exception {
        openRecipients();
        // The car starts with two recipients: the account's e-mail address and a phone number.
        assertEquals("legacyuser@example.com", field(R.id.phone1).getText().toString());
        assertEquals("10000000003", field(R.id.phone2).getText().toString());

        // a mobile number in place of the account's own, an e-mail address added
        field(R.id.phone2).setText("13912345678");
        field(R.id.phone3).setText("friend@example.com");
        sync();
        // The two fields become three entries once the car has them: the edited second field and
        // the new third.
        LegacyRun.waitFor(() -> car.recipients.size() == 3);

        // the car keeps e-mail addresses first, then phone numbers, each as entered and switched on
        List<Map<String, String>> saved = car.recipients;
        // Entered as e-mail, phone, e-mail, they are saved as e-mail, e-mail, phone. The friend's
        // address therefore sits at index 1 and the mobile number at index 2.
        assertEquals("legacyuser@example.com", saved.get(0).get("EmailAddress"));
        assertEquals("friend@example.com", saved.get(1).get("EmailAddress"));
        assertEquals("On", saved.get(1).get("NotificationIndicatorType"));
        assertEquals("13912345678", saved.get(2).get("Phone"));
    }

    @Test
    public void anEntryThatIsNeitherPhoneNorEmailIsRefused() throws Exception {
        openRecipients();
        field(R.id.phone3).setText("not a contact");
        sync();

        // A refused entry raises this toast and is never sent. The car keeps only the two
        // recipients it started with.
        assertEquals(screen.get().getString(R.string.MSG_Short_IncorrectMobileOrEmail), ShadowToast.getTextOfLatestToast());
        assertEquals(2, car.recipients.size());
    }

    @Test
    public void anEmailAddressWithADotBeforeTheAtIsSaved() throws Exception {
        openRecipients();
        field(R.id.phone3).setText("first.last@example.com");
        sync();
        LegacyRun.waitFor(() -> car.recipients.size() == 3);

        // The second field still holds a phone number, so the new address lands at index 1,
        // between the account's address and that number.
        assertEquals("first.last@example.com", car.recipients.get(1).get("EmailAddress"));
    }
}
