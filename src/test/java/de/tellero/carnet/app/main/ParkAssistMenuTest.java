package de.tellero.carnet.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.qualatra.vw.LegacyRun;
import com.vw.remote.ModuleTestSupportKt;
import com.vw.remote.VWRemoteRootFragment;
import com.vw.remote.pairing.PairingFragment;
import com.vw.remote.pilotedparking.screens.VWParkingFinishedFragment;
import com.vw.remote.util.PersistenceUtil;
import com.vw.remote.vehicle.Vehicle;
import com.vw.remote.vehicle.VehicleColor;
import com.vw.remote.vehicle.VehicleManager;
import com.vw.remote.vehicledashboard.VehicleDashboardFragment;

import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment;
import de.ixmevex.remoteparkassist.screen.enginestart.AbstractEngineStartFragment;
import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment;
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment;
import de.ixmevex.remoteparkassist.generatedviewmodels.DrivingDirection;
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType;
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModel;
import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemParkingAssistent_;
import de.tellero.carnet.app.tutorial.TutorialFragment;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

/**
 * Park assist from the drawer: the main screen shows the park-assist module, which first asks for its terms of use
 * (Material buttons, on the main screen's theme) and, once accepted, shows its dashboard, which leads on to pairing
 * the simulated vehicle unit, the vehicle list, the vehicle's name, colour and removal, and parking sessions.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ParkAssistMenuTest {
    private static final String UNIT = "Simulated vehicle";

    private VztBackend backend;
    private CnMainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close();
        backend.stop();
    }

    @Test
    public void parkAssistFromTheMenuAsksForItsTermsThenShowsItsDashboard() throws Exception {
        activity = SignedIn.mainScreen(backend);
        ModuleTestSupportKt.bindBleServices();
        openFromTheDrawer();
        SignedIn.waitFor(() -> activity.findViewById(R.id.materialButton_accept_termsAndConditions) != null);
        SignedIn.waitFor(() -> shownView(R.id.materialButton_accept_termsAndConditions) != null
                && shownView(R.id.materialButton_accept_termsAndConditions).getAlpha() == 1f);
        // the splash picture is placed on the screen (it then slides away), the terms over a background that takes the touches
        View picture = activity.findViewById(R.id.imageView_splash_termsAndConditions);
        View terms = (View) picture.getParent();
        assertTrue(picture.getTop() > 0 && picture.getBottom() < terms.getHeight());
        assertTrue(terms.getBackground() != null && terms.isClickable());
        assertEquals("Welcome to remote parking", ((TextView) activity.findViewById(R.id.textView_title_termsAndConditions)).getText().toString());
        assertEquals("Accept", ((TextView) activity.findViewById(R.id.materialButton_accept_termsAndConditions)).getText().toString());
        // read top down: the welcome, the text, then Accept; no banner before a message
        assertTrue(top(R.id.textView_title_termsAndConditions) < top(R.id.textView_description_termsAndConditions));
        assertTrue(top(R.id.textView_description_termsAndConditions) < top(R.id.materialButton_accept_termsAndConditions));
        assertEquals(0f, activity.findViewById(R.id.constraintLayoutVwToast).getAlpha(), 0f);

        Finger.tap(activity.findViewById(R.id.materialButton_accept_termsAndConditions));
        // the terms fade out, then store the agreement and leave the dashboard (already beneath them)
        SignedIn.waitFor(() -> activity.findViewById(R.id.materialButton_accept_termsAndConditions) == null
                && activity.findViewById(R.id.materialButtonVehicleDashboard) != null);
        // the agreement is written on an IO thread
        SignedIn.waitFor(() -> PersistenceUtil.INSTANCE.wasTermsAndConditionsAccepted());
        assertTrue(PersistenceUtil.INSTANCE.wasTermsAndConditionsAccepted());
        assertNull(activity.findViewById(R.id.materialButton_accept_termsAndConditions));
        assertEquals("Park Assist", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        // no vehicle yet: the dashboard says so and offers to add one
        SignedIn.waitFor(() -> shown("No vehicle added") != null);
        assertNotNull(shown("Add your vehicle to park it from your phone."));
        assertEquals("Add vehicle", ((TextView) activity.findViewById(R.id.materialButtonVehicleDashboard)).getText().toString());
        assertEquals(0f, activity.findViewById(R.id.constraintLayoutVwToast).getAlpha(), 0f);
    }

    @Test
    public void theLegalScreensLicencesListTheAppsLicences() throws Exception {
        activity = SignedIn.mainScreen(backend);
        ModuleTestSupportKt.bindBleServices();
        openFromTheDrawer();
        // the terms' link to the terms of use opens the legal screen; its last chip shows the licences
        SignedIn.waitFor(() -> shownView(R.id.textView_description_termsAndConditions) != null);
        TextView terms = (TextView) shownView(R.id.textView_description_termsAndConditions);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        tapText("Licenses");
        WebView page = (WebView) shownView(R.id.webview_legal);
        SignedIn.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("file:"));

        String html = new String(Files.readAllBytes(Paths.get(URI.create(shadowOf(page).getLastLoadedUrl()))), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("AndroidX") && html.contains("Kotlin Standard Library"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theAddedVehicleIsInTheVehicleList() throws Exception {
        openDashboardAndPairTheUnit();

        // the banner "Vehicle added" shows whole over the top bar (none of it cut off where it rests), then leaves it: the
        // finger reaches the top bar's menu
        View banner = activity.findViewById(R.id.constraintLayoutVwToast);
        SignedIn.waitFor(() -> banner.getAlpha() == 1f);
        Rect seen = new Rect();
        assertTrue(banner.getGlobalVisibleRect(seen));
        assertEquals(banner.getHeight(), seen.height());
        SignedIn.waitFor(() -> banner.getAlpha() == 0f);
        assertEquals("Vehicle added", ((TextView) activity.findViewById(R.id.textViewVwToastTitle)).getText().toString());
        Finger.tap(dashboard().requireView().findViewById(R.id.imageButton_icon_end));
        SignedIn.waitFor(() -> shownIn(sheet(), UNIT) != null);
        // the paired unit, then (scrolled to) the row that adds another
        RecyclerView rows = sheet().getWindow().getDecorView().findViewById(R.id.recyclerViewBottomSheetVehicleList);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.scrollToPosition(1);
        settle();
        assertNotNull(shownIn(sheet(), "Add vehicle"));
        assertTrue(shownIn(sheet(), "Your vehicles").getBottom() <= rows.getTop());
        tap(sheet().getWindow().getDecorView().findViewById(R.id.imageViewBottomSheetVehicleListCloseIcon));
        SignedIn.waitFor(() -> sheet() == null);
    }

    @Test
    public void theVehicleIsRenamedAndRecoloured() throws Exception {
        openDashboardAndPairTheUnit();

        tapText("Configure vehicle");
        SignedIn.waitFor(() -> shown("Rename vehicle") != null);
        float dp = activity.getResources().getDisplayMetrics().density;
        assertTrue(((View) shown("Rename vehicle").getParent()).getHeight() >= 48 * dp);
        tapText("Rename vehicle");
        SignedIn.waitFor(() -> shownView(R.id.edittextEditVehicleNameInput) != null);
        assertTrue(shown("Vehicle name").getBottom() <= shownView(R.id.edittextEditVehicleNameInput).getTop());
        // an empty name can't be saved, and the error line says why
        ((EditText) shownView(R.id.edittextEditVehicleNameInput)).setText("");
        settle();
        assertFalse(shownView(R.id.buttonEditVehicleNameSave).isEnabled());
        assertEquals("The vehicle name must not be empty.", ((TextView) shownView(R.id.errorText)).getText().toString());
        ((EditText) shownView(R.id.edittextEditVehicleNameInput)).setText("My Touareg");
        tap(shownView(R.id.buttonEditVehicleNameSave));
        SignedIn.waitFor(() -> shown("My Touareg") != null && shownView(R.id.edittextEditVehicleNameInput) == null);

        tapText("Configure vehicle");
        tapText("Change colour");
        // the list is longer than the screen: the user scrolls to the colour
        SignedIn.waitFor(() -> shownView(R.id.recyclerView_edit_vehicle_color) != null);
        ((RecyclerView) shownView(R.id.recyclerView_edit_vehicle_color)).scrollToPosition(VehicleColor.BLACK.ordinal());
        settle();
        tapText("Black");
        tap(shownView(R.id.button_edit_vehicle_color_save));
        SignedIn.waitFor(() -> shownView(R.id.button_edit_vehicle_color_save) == null);

        Vehicle vehicle = VehicleManager.INSTANCE.getSelectedVehicle().get();
        assertEquals("My Touareg", vehicle.getName());
        assertEquals(VehicleColor.BLACK, vehicle.getColor());
        // kept: the stored list has the new name and colour
        assertEquals("My Touareg", VehicleManager.INSTANCE.getVehicleListObservable().get().get(0).getName());
    }

    @Test
    public void aParkingSessionRunsToItsEndAndTheNextStartsWithoutPairing() throws Exception {
        openDashboardAndPairTheUnit();
        startParkingAndDriveToTheDriveScreen();
        DriveControlFragment drive = screen(DriveControlFragment.class);
        for (int move = 0; move < 2; move++) {
            drive.getDriveControlViewModel().startDriving();
            drive.getDriveControlViewModel().finishDriving();
            settle();
        }
        SignedIn.waitFor(() -> screen(VWParkingFinishedFragment.class) != null);

        tap(screen(VWParkingFinishedFragment.class).requireView().findViewById(R.id.layoutParkingFinishedFinish).findViewById(R.id.view_button_touch_field));
        // the session ends and the host closes park assist (CnMainActivity.parkFinished): the main screen again
        SignedIn.waitFor(() -> screen(VWParkingFinishedFragment.class) == null && root() == null);

        // opened again, park assist still has the paired vehicle, and a second session starts on it without pairing
        tapTheDrawersParkAssist();
        SignedIn.waitFor(() -> shown("Start parking") != null);
        assertEquals(UNIT, VehicleManager.INSTANCE.getSelectedVehicle().get().getName());
        assertEquals(1, VehicleManager.INSTANCE.getVehicleListObservable().get().size());
        tapText("Start parking");
        SignedIn.waitFor(() -> screen(LockScreenFragment.class) != null);
    }

    @Test
    public void theScenarioTouchedIsPulledOutAndFinishedByTouches() throws Exception {
        openDashboardAndPairTheUnit();
        SignedIn.waitFor(() -> shown("Start parking") != null);
        Finger.tap(shown("Start parking"));
        SignedIn.waitFor(() -> screen(LockScreenFragment.class) != null && shown("Slide to unlock") != null);
        assertNotNull(shown("Slide the control below to the end to unlock the vehicle."));
        assertEquals("Phone locked\nUnlock your phone to continue.", ((TextView) shownView(R.id.textViewTitleLockscreen)).getText().toString());
        slideToTheEnd(shownView(R.id.vw_pipa_unlock_interaction_slider));
        SignedIn.waitFor(() -> screen(AbstractEngineStartFragment.class) != null && shownView(R.id.imageButton_start_engine) != null);
        holdTheEngineStart(screen(AbstractEngineStartFragment.class).getEngineStartViewModel().requiredEngineStartTouchDownDurationInMs() + 300);

        // the pull-out scenarios the unit offers, each with its words; the user touches the second and confirms
        SignedIn.waitFor(() -> shown("Pull straight out forwards") != null);
        assertNotNull(shown("Choose how to pull out"));
        assertNotNull(shown("Pull out forwards to the left"));
        Finger.tap(shown("Pull straight out forwards"));
        Finger.tap(shown("Start"));
        SignedIn.waitFor(() -> screen(DriveControlFragment.class) != null && shown("Hold to drive") != null);
        assertNotNull(shown("Pull straight out forwards"));
        // a finger on the session's words, or where the dashboard's top bar lies beneath, reaches nothing under the screen
        LockScreenFragment lock = screen(LockScreenFragment.class);
        Finger.tap(shown("Pull straight out forwards"));
        Finger.tap(dashboard().requireView().findViewById(R.id.imageButton_navigation_icon));
        assertTrue(screen(DriveControlFragment.class) != null && screen(LockScreenFragment.class) == lock && root() != null);

        // held to drive (a finger on the words "Hold to drive" first), move by move, until the manoeuvre is done
        hold(shown("Hold to drive"), shownView(R.id.materialButton_drive_drive_control), 0);
        settle();
        assertEquals(ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
                screen(DriveControlFragment.class).getDriveControlViewModel().currentScenarioType());
        hold(shownView(R.id.materialButton_drive_drive_control), 0);
        SignedIn.waitFor(() -> screen(VWParkingFinishedFragment.class) != null && shown("Finish") != null);
        assertNotNull(shown("Pulling out complete"));
        Finger.tap(shown("Finish"));
        SignedIn.waitFor(() -> screen(VWParkingFinishedFragment.class) == null && root() == null);
    }

    @Test
    public void aDriveWhoseTouchTheSystemTakesStopsTheVehicle() throws Exception {
        openDashboardAndPairTheUnit();
        startParkingAndDriveToTheDriveScreen();
        View control = shownView(R.id.materialButton_drive_drive_control);
        MotionEvent down = fingerDown(control, control);
        assertEquals(DrivingDirection.FORWARDS, screen(DriveControlFragment.class).getDriveControlViewModel().drivingDirection());

        // the system takes the touch (a call comes in) while the finger still holds "drive": the vehicle stops
        activity.dispatchTouchEvent(MotionEvent.obtain(down.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, down.getX(), down.getY(), 0));
        settle();
        assertFalse(control.isPressed());
        assertEquals(DrivingDirection.INIT, screen(DriveControlFragment.class).getDriveControlViewModel().drivingDirection());
    }

    @Test
    public void theEngineStartReleasedTooEarlyKeepsTheEngineOff() throws Exception {
        openDashboardAndPairTheUnit();
        startParkingAndUnlock();
        assertNotNull(shown("Press and hold the button to start the engine."));

        holdTheEngineStart(0);
        SignedIn.waitFor(() -> shown("Hold the button longer to start the engine.") != null);
        assertNotNull(shown("Hold the button longer to start the engine."));
        assertNotNull(screen(AbstractEngineStartFragment.class));
        assertNull(screen(AbstractScenarioSelectionFragment.class));
    }

    @Test
    public void aParkingSessionAbortedInTheBackgroundReturnsToTheDashboard() throws Exception {
        openDashboardAndPairTheUnit();
        startParkingAndDriveToTheDriveScreen();
        screen(DriveControlFragment.class).getDriveControlViewModel().startDriving();

        // the user leaves the app while the vehicle drives, then comes back
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        settle();
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
        // the drive screen leaves before the dashboard shows the vehicle in range again
        SignedIn.waitFor(() -> screen(DriveControlFragment.class) == null && shown("Start parking") != null);

        assertTrue(dashboard().isVisible());
    }

    @Test
    public void theVehicleIsRemoved() throws Exception {
        openDashboardAndPairTheUnit();

        tapText("Configure vehicle");
        tapText("Remove vehicle");
        SignedIn.waitFor(() -> shownView(R.id.floatingActionButtonContinue) != null);
        tap(shownView(R.id.floatingActionButtonContinue));
        tap(shownView(R.id.floatingActionButtonContinue));
        SignedIn.waitFor(() -> shownView(R.id.materialButtonButtonDeleteVehicle) != null);
        tap(shownView(R.id.materialButtonButtonDeleteVehicle));

        SignedIn.waitFor(() -> shown("No vehicle added") != null);
        assertTrue(VehicleManager.INSTANCE.getVehicleListObservable().get().isEmpty());
        assertEquals("Add vehicle", ((TextView) shownView(R.id.materialButtonVehicleDashboard)).getText().toString());
    }

    // ------------------------------------------------------------------ the user's steps

    private void openFromTheDrawer() throws InterruptedException {
        // the first start's tutorial lies over the main screen (and would take the touches on park assist's screens): the user closes it
        SignedIn.waitFor(() -> tutorial() != null && tutorial().getView() != null);
        tap(tutorial().requireView().findViewById(R.id.ivClose));
        SignedIn.waitFor(() -> tutorial() == null);
        // as a new process: the module's vehicle list (an object kept in the JVM) is the new app's storage, empty
        for (Vehicle vehicle : new ArrayList<>(VehicleManager.INSTANCE.getVehicleListObservable().get())) {
            VehicleManager.INSTANCE.deleteVehicle(vehicle);
        }
        tapTheDrawersParkAssist();
    }

    /** Taps the drawer's park assist; the drawer's close slide then ends, which the host, drawing no frames, reports here. */
    private void tapTheDrawersParkAssist() throws InterruptedException {
        LegacyRun.waitFor(() -> LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemParkingAssistent_.class) != null);
        LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemParkingAssistent_.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        settle();
        activity.onDrawerClosed(activity.findViewById(R.id.navigationView));
    }

    /** Signs in, opens park assist, accepts its terms and pairs the simulated unit, confirming its key. */
    private void openDashboardAndPairTheUnit() throws Exception {
        activity = SignedIn.mainScreen(backend);
        ModuleTestSupportKt.bindBleServices();
        // the phone's Bluetooth and location are on, and the user allows the module to use them
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        openFromTheDrawer();
        SignedIn.waitFor(() -> activity.findViewById(R.id.materialButton_accept_termsAndConditions) != null);
        activity.findViewById(R.id.materialButton_accept_termsAndConditions).performClick();
        SignedIn.waitFor(() -> shown("Add vehicle") != null);

        tapText("Add vehicle");
        for (int page = 0; page < 2; page++) {
            SignedIn.waitFor(() -> shownView(R.id.floatingActionButtonContinue) != null && shownView(R.id.floatingActionButtonContinue).isEnabled());
            tap(shownView(R.id.floatingActionButtonContinue));
            if (page == 0) {
                // the second step: what to do in the vehicle, step by step, under the step bar's labels
                SignedIn.waitFor(() -> shown("Turn on Bluetooth in your vehicle") != null);
                assertNotNull(shown("Step 2"));
                assertNotNull(shown("Back"));
                assertTrue(shown("Turn on Bluetooth in your vehicle").getBottom() <= shown("Switch on the ignition.").getTop());
                assertTrue(shown("Switch on the ignition.").getBottom() <= shown("Stay close to the vehicle and continue.").getTop());
                assertNotNull(shown("6"));
            }
        }
        tapText(UNIT);
        tapText("Confirm");
        // the pairing screen closes once the unit has confirmed the key and the vehicle is stored (its row was shown before)
        SignedIn.waitFor(() -> screen(PairingFragment.class) == null && shown(UNIT) != null);
        assertEquals(UNIT, VehicleManager.INSTANCE.getVehicleListObservable().get().get(0).getName());
    }

    /** Taps the dashboard's start button and unlocks the vehicle: the engine-start screen shows its control. */
    private void startParkingAndUnlock() throws Exception {
        SignedIn.waitFor(() -> shown("Start parking") != null);
        tapText("Start parking");
        SignedIn.waitFor(() -> screen(LockScreenFragment.class) != null);
        screen(LockScreenFragment.class).getLockScreenViewModel().userExecutedUnlockAction();
        SignedIn.waitFor(() -> screen(AbstractEngineStartFragment.class) != null && shownView(R.id.imageButton_start_engine) != null);
    }

    /**
     * Holds a finger on the engine-start control, touching the screen where it shows, for this long from when the
     * control shows the press (a moment after the finger lands: the screen waits to tell a tap from a scroll), then lifts it.
     */
    private void holdTheEngineStart(long millis) throws InterruptedException {
        hold(shownView(R.id.imageButton_start_engine), millis);
    }

    /** Holds a finger on the control where it shows, for this long from when it shows the press, then lifts it. */
    private void hold(View control, long millis) throws InterruptedException {
        hold(control, control, millis);
    }

    /** Holds a finger where the view shows (the control's or its word's), for this long from when the control shows the press, then lifts it. */
    private void hold(View where, View control, long millis) throws InterruptedException {
        MotionEvent down = fingerDown(where, control);
        assertTrue(control.isPressed());
        Thread.sleep(millis);
        activity.dispatchTouchEvent(MotionEvent.obtain(down.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, down.getX(), down.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(control.isPressed());
    }

    /** Lands a finger where the view shows and waits until the control shows the press; returns the finger's down event. */
    private MotionEvent fingerDown(View where, View control) throws InterruptedException {
        int[] at = new int[2];
        where.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + where.getWidth() / 2f, at[1] + where.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(event);
        SignedIn.waitFor(control::isPressed);
        return event;
    }

    /** Slides a finger along the lock screen's slider from its start to its end, as a user unlocks. */
    private void slideToTheEnd(View slider) throws InterruptedException {
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float y = at[1] + slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 2, y, 0));
        for (int step = 1; step <= 10; step++) {
            Thread.sleep(30);
            float x = at[0] + (slider.getWidth() - 4) * step / 10f;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + slider.getWidth() - 2, y, 0));
        settle();
    }

    /** Taps the dashboard's start button, unlocks the vehicle, holds its engine start as long as asked and picks the first scenario. */
    private void startParkingAndDriveToTheDriveScreen() throws Exception {
        startParkingAndUnlock();
        holdTheEngineStart(screen(AbstractEngineStartFragment.class).getEngineStartViewModel().requiredEngineStartTouchDownDurationInMs() + 300);
        SignedIn.waitFor(() -> screen(AbstractScenarioSelectionFragment.class) != null);
        ScenarioSelectionViewModel selection = screen(AbstractScenarioSelectionFragment.class).getScenarioSelectionViewModel();
        selection.selectScenario(selection.availableScenarios().get(0));
        SignedIn.waitFor(() -> screen(DriveControlFragment.class) != null);
    }

    // ------------------------------------------------------------------ what the user sees

    private VWRemoteRootFragment root() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VWRemoteRootFragment) {
                return (VWRemoteRootFragment) fragment;
            }
        }
        return null;
    }

    /** Where the view's top shows on the screen. */
    private int top(int id) {
        int[] at = new int[2];
        activity.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    private Fragment tutorial() {
        return activity.getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
    }

    private VehicleDashboardFragment dashboard() {
        return screen(VehicleDashboardFragment.class);
    }

    /** The added fragment of this type anywhere in the module, or null. */
    private <T extends Fragment> T screen(Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment fragment = all.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The bottom sheet the module shows, or null. */
    private Dialog sheet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private View shownIn(Dialog dialog, String text) {
        return dialog == null ? null : shownText(dialog.getWindow().getDecorView(), text);
    }

    /** The first shown text view under the view that shows this text, or null. */
    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text as the user sees it, in a sheet or on the screen, or null. */
    private View shown(String text) {
        View inSheet = shownIn(sheet(), text);
        if (inSheet != null) {
            return inSheet;
        }
        return shownText(activity.getWindow().getDecorView(), text);
    }

    /** The shown view with this id, in a sheet or on the screen (the topmost screen's first), or null. */
    private View shownView(int id) {
        Dialog dialog = sheet();
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view != null && view.isShown()) {
            return view;
        }
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).isShown()) {
                return found.get(i);
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    private void tapText(String text) throws InterruptedException {
        SignedIn.waitFor(() -> shown(text) != null);
        tap(shown(text));
    }

    /** Lets the app's posts run for a second of the looper's clock. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view or, where only a row listens, the row that holds it; then lets the app answer. */
    private static void tap(View view) throws InterruptedException {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
