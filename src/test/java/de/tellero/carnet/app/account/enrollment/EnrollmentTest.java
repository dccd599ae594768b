package de.tellero.carnet.app.account.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.tutorial.TutorialFragment;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Enrolment: a car added to an account on the web portal (where the app's add-vehicle screen sends the
 * user) is that account's as a guest until the owner check; at the next login the app asks for it: the
 * VIN, the contract, then the car's mileage.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EnrollmentTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
    }

    /** The contract screen of the owner check, with the terms accepted, the mileage entered and confirmed. */
    private CnMainActivity_ confirmWithMileage(String mileage) throws Exception {
        try (Response added = new OkHttpClient().newCall(new Request.Builder()
                .url(enrollment())
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            assertEquals(200, added.code());
        }
        assertEquals("UNENROLLED", enrollmentStatus());
        main = SignedIn.openLoginController();
        // the first start's tutorial lies over the screens: the user closes it
        SignedIn.waitFor(() -> tutorial(main.get()) != null && tutorial(main.get()).getView() != null);
        Finger.tap(tutorial(main.get()).requireView().findViewById(R.id.ivClose));
        SignedIn.waitFor(() -> tutorial(main.get()) == null);
        assertNotNull(SignedIn.submitLoginForm(main.get(), "friend@example.com", "5678"));
        // the car is the account's as a guest: the app goes straight to the owner check (the VIN confirmed, the car allocated)
        SignedIn.waitFor(() -> main.get().findViewById(R.id.cbAgb) != null);
        CnMainActivity_ activity = main.get();
        SignedIn.waitFor(() -> activity.findViewById(R.id.cbAgb).getWidth() > 0);
        Finger.tap(activity.findViewById(R.id.cbAgb));
        assertTrue(((CheckBox) activity.findViewById(R.id.cbAgb)).isChecked());
        // no mileage yet: nothing to confirm; the field takes digits
        assertFalse(activity.findViewById(R.id.confirmButton).isEnabled());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((Textfield) activity.findViewById(R.id.mileageEditText)).textInput.getInputType());
        ((Textfield) activity.findViewById(R.id.mileageEditText)).textInput.setText(mileage);
        assertTrue(activity.findViewById(R.id.confirmButton).isEnabled());
        Finger.tap(activity.findViewById(R.id.confirmButton));
        return activity;
    }

    @Test
    public void guestEnrolsTheCarWithItsMileage() throws Exception {
        CnMainActivity_ activity = confirmWithMileage("12340");
        String welcome = activity.getString(R.string.EM_Welcome_Text_Success_2);
        SignedIn.waitFor(() -> activity.findViewById(R.id.welcomeLabel) != null
                && welcome.contentEquals(((TextView) activity.findViewById(R.id.welcomeLabel)).getText()));
        assertEquals(welcome, ((TextView) activity.findViewById(R.id.welcomeLabel)).getText().toString());
        // the title bar reads the welcome's title
        TextView title = activity.findViewById(R.id.toolbarTitle);
        String welcomeTitle = activity.getString(R.string.EM_Nav_Welcome);
        SignedIn.waitFor(() -> welcomeTitle.contentEquals(title.getText()));
        assertEquals(welcomeTitle, title.getText().toString());
        assertEquals("ENROLLMENTCOMPLETE", enrollmentStatus());
        // back leaves the enrolment
        activity.onBackPressed();
        SignedIn.waitFor(() -> activity.findViewById(R.id.welcomeLabel) == null);
        assertNull(activity.findViewById(R.id.welcomeLabel));
    }

    @Test
    public void finishOnTheWelcomeTakesTheEnrolledCarIntoTheApp() throws Exception {
        CnMainActivity_ activity = confirmWithMileage("12340");
        SignedIn.waitFor(() -> activity.findViewById(R.id.onFinish) != null);
        activity.findViewById(R.id.onFinish).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.welcomeLabel) == null
                && SignedIn.currentVin(activity) != null);
        assertNull(activity.findViewById(R.id.welcomeLabel));
        assertEquals(VehicleGateway.VIN, AccountManager_.getInstance_(activity).getCurrentVehicle().getVin());
    }

    @Test
    public void mileageFarFromTheCarsIsRefusedAndTheContractStays() throws Exception {
        CnMainActivity_ activity = confirmWithMileage("99999");
        SignedIn.waitFor(() -> activity.findViewById(R.id.progressOverlay).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressOverlay).getVisibility());
        assertNotNull("still on the contract", activity.findViewById(R.id.mileageEditText));
        assertNull(activity.findViewById(R.id.welcomeLabel));
        assertTrue(backend.requests().contains("PUT /enrollment/ice/v1/VW/CN/users/" + VehicleGateway.FRIEND + "/vehicles/" + VehicleGateway.VIN));
        assertEquals("UNENROLLED", enrollmentStatus());
        // the app says the back end refused it
        ViewGroup notifications = activity.findViewById(R.id.notificationContainer);
        SignedIn.waitFor(() -> notifications.getChildCount() > 0);
        ArrayList<View> shown = new ArrayList<>();
        notifications.findViewsWithText(shown, activity.getString(R.string.MSG_Short_BERejected), View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the refusal is shown", shown.isEmpty());
        // the notice lies over the contract's foot: the user closes it, then cancel leaves the owner check
        Finger.tap(notifications.getChildAt(0).findViewById(R.id.btnClose));
        SignedIn.waitFor(() -> notifications.getChildCount() == 0);
        Finger.tap(activity.findViewById(R.id.onCancel));
        SignedIn.waitFor(() -> activity.findViewById(R.id.mileageEditText) == null);
        assertNull(activity.findViewById(R.id.mileageEditText));
    }

    private static Fragment tutorial(CnMainActivity_ activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
    }

    /** The enrolment as the back end keeps it (what the portal shows). */
    private String enrollmentStatus() throws Exception {
        try (Response status = new OkHttpClient().newCall(new Request.Builder().url(enrollment()).build()).execute()) {
            return new JSONObject(status.body().string()).getString("enrollmentStatus");
        }
    }

    private String enrollment() {
        return backend.url() + "enrollment/ice/v1/VW/CN/users/" + VehicleGateway.FRIEND + "/vehicles/" + VehicleGateway.VIN;
    }
}
