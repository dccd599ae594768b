package de.tellero.carnet.app.commuter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.LegacyRun;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.commuter.model.PersistableAppointment;
import de.tellero.carnet.app.commuter.persistence.AppointmentDAO_;
import de.tellero.carnet.app.commuter.receivers.AndroidCalendarChangedReceiver;
import de.tellero.carnet.app.commuter.service.AppointmentReminderCheckService_;
import de.tellero.carnet.app.commuter.service.ShowAppointmentReminderService_;
import de.tellero.carnet.app.deeplink.DeepLinkActivity_;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnsplitview.content.AppointmentDetailContent;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.AppointmentItemView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.SetAlarmButton;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.tutorial.TutorialFragment;
import de.tellero.carnet.app.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.backend.Routing;
import standin.vzt.VztBackend;

/**
 * Appointment reminders: the main screen has the calendar's appointments read (the appointment updater)
 * and their addresses geocoded; with a reminder set on one in the list of events, the reminder check asks
 * the routing service for the travel time from the phone's position and schedules the reminder for when to
 * leave; at that time the reminder shows. A change in the phone's calendar (its broadcast) and a restart of the phone
 * (boot broadcast) run the updater and the check again. The map's overlay names the next appointment and links
 * to the list of events, whose toggle shows the earlier ones; an appointment there opens its detail with the way there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = KnownAddresses.class)
public class AppointmentReminderTest {
    private static final String OFFICE = "Berliner Ring 2, 38440 Wolfsburg";
    private VztBackend backend;
    private Application app;
    /** When runServicesUntil last started one of the appointment services. */
    private long lastServiceStart;

    @Before
    public void setUp() throws Exception {
        // as a fresh start of the app (its dependency graph keeps the routing service's address)
        backend = SignedIn.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone's location is on
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        KnownAddresses.add(OFFICE, "Wolfsburg", 52.4300, 10.7900);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close();
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void appointmentSoonRemindsWhenToLeave() throws Exception {
        long start = System.currentTimeMillis() + 20 * 60_000;
        CnMainActivity main = reminderSetOn("Project meeting", start);
        // the app's work done: no service started for 3 s (each check sets the reminder anew)
        runServicesUntil(() -> alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER) != null
                && System.currentTimeMillis() - lastServiceStart > 3000);

        // the routing service was asked for the way from the phone to the appointment's address
        Routing.Route route = backend.routing().routes().get(0);
        assertEquals(52.3300, route.points.get(0)[0], 1e-4);
        assertEquals(52.4300, route.points.get(1)[0], 1e-4);
        // the reminder is due when the appointment starts less the travel time the routing service gave
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER);
        assertEquals(start - route.travelTimeInSeconds * 1000, alarm.getTriggerAtMs(), 5000);

        // the user has left the app when the reminder is due: it shows as a system notification
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        fire(alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runServicesUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.MSG_Short_Timemanager_Reminder), shadowOf(reminder).getContentTitle().toString());
        assertTrue(shadowOf(reminder).getContentText().toString().contains("Project meeting"));

        // the user taps it: the app opens on the appointment's detail, with the way there
        reminder.contentIntent.send();
        Robolectric.buildActivity(DeepLinkActivity_.class, SignedIn.nextStarted(DeepLinkActivity_.class)).setup();
        View decor = SignedIn.reopen(SignedIn.nextStarted(CnMainActivity_.class)).getWindow().getDecorView();
        MainLoop.waitFor(() -> LegacyRun.find(decor, AppointmentDetailContent.class) != null
                && "11 km".contentEquals(((TextView) LegacyRun.find(decor, AppointmentDetailContent.class).findViewById(R.id.tvDistance)).getText()));
        View detail = LegacyRun.find(decor, AppointmentDetailContent.class);
        assertEquals("Project meeting", ((TextView) detail.findViewById(R.id.tvAppointmentTitle)).getText().toString());
        assertEquals("11 km", ((TextView) detail.findViewById(R.id.tvDistance)).getText().toString());
        // the collapsed panel shows the title whole on the screen, with its width
        TextView title = detail.findViewById(R.id.tvAppointmentTitle);
        SlidingUpPanelLayout panel = decor.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(decor, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED && title.getWidth() > 0);
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        assertTrue("title at " + titleAt[1] + "+" + title.getHeight() + " of " + decor.getHeight(), title.isShown() && title.getWidth() > 0 && titleAt[1] + title.getHeight() <= decor.getHeight());
        // the user drags the detail up: the distance shows with its width on the screen
        MainLoop.drawUntil(decor, () -> detail.findViewById(R.id.ivDragPanelGrip).isShown());
        Finger.drag(detail.findViewById(R.id.ivDragPanelGrip), 0, -decor.getHeight() / 2f);
        MainLoop.drawUntil(decor, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        TextView distance = detail.findViewById(R.id.tvDistance);
        int[] at = new int[2];
        distance.getLocationInWindow(at);
        assertTrue(distance.isShown() && distance.getWidth() > 0 && at[0] + distance.getWidth() <= decor.getWidth() && at[1] < decor.getHeight());
    }

    @Test
    public void appointmentLaterIsCheckedAgainAnHourBeforeItsReminder() throws Exception {
        long start = System.currentTimeMillis() + 3 * 60 * 60_000;
        reminderSetOn("Dentist", start);
        String check = AppointmentReminderCheckService_.ACTION_CHECK_APPOINTMENT_REMINDERS;
        runServicesUntil(() -> alarm(check) != null);

        // no reminder yet: the check runs again an hour before it is due
        assertNull(alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER));
        long travelTime = backend.routing().routes().get(0).travelTimeInSeconds * 1000;
        assertEquals(start - travelTime - 60 * 60_000, alarm(check).getTriggerAtMs(), 5000);
    }

    @Test
    public void reminderWhileTheAppIsInFrontShowsAsBannerOnce() throws Exception {
        long start = System.currentTimeMillis() + 20 * 60_000;
        CnMainActivity main = reminderSetOn("Standup", start);
        runServicesUntil(() -> alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER) != null
                && System.currentTimeMillis() - lastServiceStart > 3000);
        long travelMinutes = backend.routing().routes().get(0).travelTimeInSeconds / 60;

        // the main screen is in front when the reminder is due: it shows as the in-app banner
        fire(alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER));
        String headline = main.getString(R.string.MSG_Short_Timemanager_Reminder);
        runServicesUntil(() -> SignedIn.notificationHeadlines().contains(headline));
        String message = main.getString(R.string.MSG_Long_Reminder_Notification, String.valueOf(travelMinutes),
                main.getString(R.string.Overall_Units_86), FormatUtils.getDateAsShortTimeString(main, new Date(start)), "Standup");
        ArrayList<View> shown = new ArrayList<>();
        main.findViewById(R.id.notificationContainer).findViewsWithText(shown, message, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // a shown reminder is switched off, in the stored appointment too
        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(main);
        runServicesUntil(() -> !appointments.loadAndGetAppointments().get(0).isReminderActive());
        assertFalse(AppointmentDAO_.getInstance_(main, null).loadAppointments().get(0).isReminderActive());
    }

    @Test
    public void reminderWithinTheHourIsCheckedAgainEveryFourteenMinutes() throws Exception {
        long start = System.currentTimeMillis() + 45 * 60_000;
        reminderSetOn("Team lunch", start);
        String check = AppointmentReminderCheckService_.ACTION_CHECK_APPOINTMENT_REMINDERS;
        runServicesUntil(() -> alarm(check) != null);

        assertNull(alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER));
        assertEquals(System.currentTimeMillis() + 14 * 60_000, alarm(check).getTriggerAtMs(), 5000);
        // the check alarm runs the check again: the travel time is asked for anew and the check is set again
        int asked = backend.routing().routes().size();
        fire(alarm(check));
        runServicesUntil(() -> backend.routing().routes().size() > asked && alarm(check) != null);
        assertEquals(System.currentTimeMillis() + 14 * 60_000, alarm(check).getTriggerAtMs(), 5000);
    }

    @Test
    public void aChangeInThePhonesCalendarUpdatesTheStoredAppointments() throws Exception {
        reminderSetOn("Dentist", System.currentTimeMillis() + 3 * 60 * 60_000);
        String id = DeviceCalendar.addAppointment("Lunch", OFFICE, System.currentTimeMillis() + 4 * 60 * 60_000);

        // the calendar provider's change broadcast reaches the receiver the manifest declares for it
        Intent changed = new Intent(Intent.ACTION_PROVIDER_CHANGED, Uri.parse("content://" + CalendarContract.AUTHORITY));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(changed, 0);
        assertEquals(AndroidCalendarChangedReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(changed.setClassName(app, receivers.get(0).activityInfo.name));

        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(app);
        runServicesUntil(() -> appointment(appointments, id) != null);
        List<PersistableAppointment> stored = AppointmentDAO_.getInstance_(app, null).loadAppointments();
        assertEquals(2, stored.size());
        assertTrue(stored.stream().anyMatch(a -> id.equals(a.getEventId()) && "Lunch".equals(a.getName())));
        // the appointment already there keeps its reminder
        assertTrue(stored.stream().anyMatch(a -> "Dentist".equals(a.getName()) && a.isReminderActive()));
    }

    @Test
    public void afterARestartTheRemindersAreScheduledAgain() throws Exception {
        long start = System.currentTimeMillis() + 20 * 60_000;
        reminderSetOn("Project meeting", start);
        // the app's work done: no service started for 3 s
        runServicesUntil(() -> alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER) != null
                && System.currentTimeMillis() - lastServiceStart > 3000);
        long due = alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER).getTriggerAtMs();

        // a restart of the phone drops the alarms; the boot broadcast has them set again
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        assertNull(alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runServicesUntil(() -> alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER) != null);
        assertEquals(due, alarm(ShowAppointmentReminderService_.ACTION_SHOW_REMINDER).getTriggerAtMs(), 5000);
    }

    @Test
    public void theMapsOverlayShowsTheNextAppointmentAndTheListTheEarlierOnesOnTheToggle() throws Exception {
        long start = System.currentTimeMillis() + 60 * 60_000;
        String id = DeviceCalendar.addAppointment("Project meeting", OFFICE, start);
        DeviceCalendar.addAppointment("Breakfast", OFFICE, System.currentTimeMillis() - 30 * 60_000);
        CnMainActivity main = SignedIn.mainScreen(backend);
        here(main, 52.3300, 10.7900);
        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(main);
        runServicesUntil(() -> appointments.loadAndGetAppointments().size() == 2 && appointment(appointments, id).hasLatLng());

        // the first start's tutorial lies over the map: the user closes it, then taps the map's Shortcuts button
        MainLoop.waitFor(() -> tutorial(main) != null && tutorial(main).getView() != null);
        Finger.tap(tutorial(main).requireView().findViewById(R.id.ivClose));
        MainLoop.waitFor(() -> tutorial(main) == null);
        Finger.tap(main.findViewById(R.id.btnMapShowOverlay));
        // the overlay's next-appointment button names the one to come, its time first
        String next = FormatUtils.getDateAsShortTimeString(main, new Date(start)) + " Project meeting";
        MainLoop.waitFor(() -> {
            View button = main.findViewById(R.id.btnNextAppointment);
            return button != null && next.contentEquals(((TextView) button.findViewById(R.id.tvSubLabel)).getText());
        });
        // its link opens the list: the coming appointment shows, the earlier one only on the toggle
        main.findViewById(R.id.tvOverlayLinkButton).performClick();
        View decor = main.getWindow().getDecorView();
        // (the list is drawn again as the place searches for the addresses answer)
        MainLoop.waitFor(() -> shown(decor, "Project meeting") && shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(shown(decor, "Breakfast"));
        PreviousAppointmentToggle toggle = LegacyRun.find(decor, PreviousAppointmentToggle.class);
        toggle.performClick();
        assertTrue(shown(decor, "Breakfast"));
        ImageView indicator = toggle.findViewById(R.id.ivToggleIndicator);
        assertEquals(R.drawable.a_icn_show_less, shadowOf(indicator.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertFalse(shown(decor, "Breakfast"));
        // the appointment opens its detail, with the way there from the phone
        item(decor, "Project meeting").findViewById(R.id.ivShowDetails).performClick();
        MainLoop.waitFor(() -> LegacyRun.find(decor, AppointmentDetailContent.class) != null);
        View detail = LegacyRun.find(decor, AppointmentDetailContent.class);
        assertEquals("Project meeting", ((TextView) detail.findViewById(R.id.tvAppointmentTitle)).getText().toString());
        MainLoop.waitFor(() -> "11 km".contentEquals(((TextView) detail.findViewById(R.id.tvDistance)).getText()));
        assertEquals("11 km", ((TextView) detail.findViewById(R.id.tvDistance)).getText().toString());
    }

    private static Fragment tutorial(CnMainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
    }

    /** The list's item of the appointment with this title (after midnight it is in tomorrow's group, below today's). */
    private static View item(View root, String title) {
        View view = LegacyRun.findText(root, title);
        while (!(view instanceof AppointmentItemView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * The signed-in main screen, the phone at home and the calendar with an appointment at the office, read and
     * geocoded; then the reminder set on it: the map's overlay button, the overlay's link to all events, the
     * appointment's row swiped aside and its reminder control tapped.
     */
    private CnMainActivity reminderSetOn(String title, long start) throws Exception {
        String id = DeviceCalendar.addAppointment(title, OFFICE, start);
        CnMainActivity main = SignedIn.mainScreen(backend);
        here(main, 52.3300, 10.7900);
        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(main);
        runServicesUntil(() -> appointment(appointments, id) != null && appointment(appointments, id).hasLatLng());
        main.findViewById(R.id.btnMapShowOverlay).performClick();
        String allEvents = main.getString(R.string.Map_Overlay_Label_ShowAllEvent);
        MainLoop.waitFor(() -> {
            TextView link = main.findViewById(R.id.tvOverlayLinkButton);
            return link != null && link.isShown() && allEvents.contentEquals(link.getText());
        });
        main.findViewById(R.id.tvOverlayLinkButton).performClick();
        View decor = main.getWindow().getDecorView();
        MainLoop.waitFor(() -> LegacyRun.find(decor, SetAlarmButton.class) != null);
        // the row swiped aside shows the control with its words, a finger taps it there
        View row = LegacyRun.find(decor, AppointmentItemView.class);
        SetAlarmButton control = LegacyRun.find(decor, SetAlarmButton.class);
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(decor, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        Finger.swipe(row, -control.getExpandedItemWidth());
        MainLoop.drawUntil(decor, () -> row.getX() == -control.getExpandedItemWidth());
        assertTrue(LegacyRun.texts(control.findViewById(R.id.buttonContainer)).contains(main.getString(R.string.calendar_set_reminder)));
        // the row, moved aside, still shows its title, beside the control it uncovered
        TextView rowTitle = row.findViewById(R.id.tvHeadline);
        int[] titleAt = new int[2];
        int[] controlAt = new int[2];
        rowTitle.getLocationInWindow(titleAt);
        control.findViewById(R.id.buttonContainer).getLocationInWindow(controlAt);
        assertEquals(title, rowTitle.getText().toString());
        assertTrue(rowTitle.isShown() && titleAt[0] + rowTitle.getWidth() <= controlAt[0]);
        Finger.tap(control.findViewById(R.id.buttonContainer));
        return main;
    }


    private static void here(CnMainActivity main, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static AppointmentGeoModel appointment(CalendarAppointmentManager appointments, String id) {
        for (AppointmentGeoModel appointment : appointments.loadAndGetAppointments()) {
            if (id.equals(appointment.getEventId())) {
                return appointment;
            }
        }
        return null;
    }

    /** The alarm goes off. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
    }

    /** The alarm that starts a service with this action, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Starts the appointment services the app asked for, as the system does, until done (or 120 s). */
    private void runServicesUntil(BooleanSupplier done) throws InterruptedException {
        MainLoop.waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                String service = next.getComponent().getClassName();
                if (service.startsWith("de.tellero.carnet.app.commuter.")) {
                    lastServiceStart = System.currentTimeMillis();
                    try {
                        Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class), next).create().startCommand(0, 1);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return done.getAsBoolean();
        });
    }
}
