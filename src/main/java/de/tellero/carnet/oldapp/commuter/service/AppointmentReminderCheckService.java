/*
 * Decides when to show appointment reminders and when to run itself again.
 * checkAppointmentReminders loads the appointments and cancels each one's pending reminder alarm.
 * For every appointment with an active reminder it computes the seconds until the reminder is due,
 * taking off the travel time from the route manager. A reminder due within fifteen minutes gets an
 * alarm for the reminder display service, or is shown at once. For later reminders the service
 * sets its own alarm: one check interval after the run when a reminder is due within the hour,
 * otherwise one hour before the nearest reminder; with none it cancels that alarm.
 */
package de.tellero.carnet.oldapp.commuter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.util.Date;
import java.util.List;

import org.androidannotations.api.support.app.AbstractIntentService;

public class AppointmentReminderCheckService extends AbstractIntentService {
    /**
     * A reminder due no more than this many seconds ahead counts as near, and then the next check
     * runs one check interval after this one.
     */
    private static final int ONE_HOUR_IN_S = 60 * 60;
    /**
     * A reminder due within this many seconds gets its notification alarm now, instead of waiting
     * for a later check.
     */
    private static final int FIFTEEN_MINUTES_IN_S = 15 * 60;
    /**
     * This is used as milliseconds: 840000 ms is 14 minutes between checks while a near reminder
     * exists.
     */
    private static final long CHECK_INTERVAL_MINUTES = 840000L;
    private GoogleApiClient googleApiClient;

    /**
     * These collaborators are not set in this class; the subclass's init_ fills them in during
     * onCreate, so they can be used only after the service has been created.
     */
    CnLocationManager cnlocationManager;

    Demonstrator demonstrator;

    CnRouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    AccountManager accountManager;

    AlarmManager alarmManager;

    public AppointmentReminderCheckService() {
        super("AppointmentReminderCheckService");
    }

    public void checkAppointmentReminders() {
        if (!Variant.isTimeManagerEnabled()) {
            return;
        }

        L.i("AppointmentReminderCheckService started");
        // Start time of this run, so the next near check is placed one interval after the start
        // rather than after the end.
        long serviceStart = System.currentTimeMillis();

        // The location manager is started before any travel time is computed, and it is stopped at
        // the end of the run if it is running.
        if (!cnlocationManager.isStarted()) {
            L.i("initGoogleApiClient and start Locationmanager");
            cnlocationManager.start(true);
        }

        calendarAppointmentManager.loadCachedAppointments();
        List<AppointmentGeoModel> appointments = calendarAppointmentManager.loadAndGetAppointments();

        boolean isAnyAppointmentWithReminderExistent = false;
        boolean isAppointmentWithNearReminderExistent = false;

        // Every appointment's pending reminder alarm is cancelled first, so only the reminders
        // scheduled below stay armed; reminders further away are picked up by a later check.
        for (AppointmentGeoModel appointment : appointments) {
            // Delete old popup notification service alarm, if existent
            deleteShowReminderAlarm(appointment);
            // Evaluate current appointment and start service or re-schedule this service if needed
            if (appointment.isReminderActive()) {
                // Travel time is 0 unless the user is logged in and not in demo mode, and then the
                // reminder comes only the reminder minutes before the start.
                int travelTime = getTravelTimeInSeconds(appointment);
                int secondsUntilReminder = getSecondsUntilReminder(appointment, travelTime);

                // A result of -1 (appointment already started or too little time to travel) also
                // lands here and, since it is not positive, shows the reminder immediately.
                if (secondsUntilReminder <= FIFTEEN_MINUTES_IN_S) {
                    scheduleReminderNotificationForAppointment(appointment, secondsUntilReminder, travelTime);
                } else {
                    // Example: 4200 s until the reminder is not near, so checks wait until an hour
                    // before it; 3000 s is near and keeps checks on the 14-minute interval.
                    if (secondsUntilReminder <= ONE_HOUR_IN_S) {
                        isAppointmentWithNearReminderExistent = true;
                    }
                    isAnyAppointmentWithReminderExistent = true;
                }

            }
        }

        // Reschedule reminder check service
        if (isAnyAppointmentWithReminderExistent) {
            rescheduleThisAlarm(isAppointmentWithNearReminderExistent, serviceStart);
        } else {
            L.i("No appointment with reminder found");
            // The alarm is cancelled through an equal pending intent, so checks stop until
            // something starts the service again, such as the boot receiver.
            deleteReminderCheckAlarm();
        }

        // Stop the location manager
        if (cnlocationManager.isStarted()) {
            cnlocationManager.stop();
        }
        L.i("AppointmentReminderCheckService finished");
    }

    /**
     * @return -1 if the appointment has already started or the time to travel is longer than the remaining time
     */
    private int getSecondsUntilReminder(final AppointmentGeoModel appointment, final int travelTimeInS) {
        Date startDate = appointment.getStartDate();
        Date now = new Date();
        long differenceInMs = startDate.getTime() - now.getTime();

        if (differenceInMs < 0) {
            // Is before now
            return -1;
        }

        if (differenceInMs < travelTimeInS * 1000) {
            // Not enough time to reach the destination
            return -1;
        }


        // Seconds are truncated. Example: a start 7200 s away, 30 reminder minutes and 1200 s of
        // travel give 7200 - 1800 - 1200 = 4200 s; the result can also be negative when the
        // reminder time has passed but the start is still reachable.
        int differenceInS = (int) (differenceInMs / 1000);
        return differenceInS - appointment.getReminderMinutes() * 60 - travelTimeInS;
    }

    private int getTravelTimeInSeconds(final AppointmentGeoModel appointmentGeoModel) {
        // Outside a logged-in, non-demo session no route is requested and the travel time counts
        // as 0.
        if (accountManager.isUserLoggedIn() && !demonstrator.isInDemoMode()) {
            // Copy the appointment into a CnAppointmentGeoModel for the route manager
            CnAppointmentGeoModel destination = new CnAppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
            destination.setDistance(appointmentGeoModel.getDistance());
            destination.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
            destination.setAddress(appointmentGeoModel.getAddress());
            // The appointment must have a position here, because getLatLng() is dereferenced
            // without a check.
            destination.setLatLng(new LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
            destination.setStartDate(appointmentGeoModel.getStartDate());
            destination.setAllDay(appointmentGeoModel.isAllDay());
            destination.setParticipants(appointmentGeoModel.getParticipants());
            destination.setRecurring(appointmentGeoModel.isRecurring());
            destination.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
            // No marker is copied: a map marker is made only by the map, which places one for the route.

            return routeManager.getTravelTimeToDestination(destination);
        }

        return 0;
    }

    private void rescheduleThisAlarm(boolean isAppointmentWithNearReminderExistent, long serviceStart) {
        // The check pending intent always has request code 0 and the same action, so each alarm
        // set with it replaces the previous check alarm instead of adding a second one.
        PendingIntent checkPendingIntent = createReminderCheckPendingIntent();
        long triggerMs;
        if (isAppointmentWithNearReminderExistent) {
            // Check again one check interval after the service start
            triggerMs = getNearReminderCheckTriggerMillis(serviceStart);

        } else {
            // Check again one hour before the nearest reminder
            triggerMs = getNextReminderCheckTriggerMillis();
        }
        L.i("Rescheduling reminder check service at " + new Date(triggerMs).toString());
        createAlarm(checkPendingIntent, triggerMs);
    }

    private long getNearReminderCheckTriggerMillis(long serviceStart) {
        long durationInMilliSeconds = System.currentTimeMillis() - serviceStart;
        long trigger;
        // Example: a run that took 60000 ms schedules the next check 840000 - 60000 = 780000 ms
        // from now, 14 minutes after the run started; a run longer than 14 minutes retries after 5
        // s.
        if (durationInMilliSeconds > CHECK_INTERVAL_MINUTES) {
            // The service already ran longer than the check interval, so check again after 5s
            trigger = System.currentTimeMillis() + 5 * 1000;
        } else {
            // Next reminder check one check interval after the service start
            trigger = System.currentTimeMillis() + CHECK_INTERVAL_MINUTES - durationInMilliSeconds;
        }
        return trigger;
    }

    private long getNextReminderCheckTriggerMillis() {
        // Appointments are loaded and travel times computed again, so the timings here can differ
        // slightly from those seen in the main loop.
        List<AppointmentGeoModel> appointments = calendarAppointmentManager.loadAndGetAppointments();
        int minSecondsUntilReminder = Integer.MAX_VALUE;

        for (AppointmentGeoModel appointment : appointments) {
            if (appointment.isReminderActive()) {
                int travelTime = getTravelTimeInSeconds(appointment);
                int secondsUntilReminder = getSecondsUntilReminder(appointment, travelTime);
                // Only reminders more than an hour away count, because this path is taken when
                // none is due within the hour.
                if ((secondsUntilReminder > ONE_HOUR_IN_S) && (secondsUntilReminder < minSecondsUntilReminder)) {
                    minSecondsUntilReminder = secondsUntilReminder;
                }
            }
        }

        // Example: a nearest reminder 4200 s away leaves 600 s, so the next check runs 10 minutes
        // from now, one hour before that reminder.
        minSecondsUntilReminder -= ONE_HOUR_IN_S;
        return System.currentTimeMillis() + minSecondsUntilReminder * 1000L;
    }

    private void scheduleReminderNotificationForAppointment(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTime) {
        // Positive seconds set an alarm that long from now; zero or negative values, including -1,
        // mean the reminder is due or past.
        if (secondsUntilReminder > 0) {
            // create pending intent to start service
            PendingIntent reminderPendingIntent = createReminderNotificationPendingIntent(appointment, secondsUntilReminder, travelTime);
            long triggerTimeMillis = System.currentTimeMillis() + secondsUntilReminder * 1000;
            // start alarm
            L.i("Scheduling appointment reminder notification for " + new Date(triggerTimeMillis).toString());
            createAlarm(reminderPendingIntent, triggerTimeMillis);

        } else {
            // if time to popup is reached, immediately launch service to show reminder
            L.i("Showing appointment reminder notification now");
            Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), travelTime, secondsUntilReminder).get();
            startService(reminderServiceIntent);
        }
    }

    // Create pending intent for a service call to ShowAppointmentReminderService
    private PendingIntent createReminderNotificationPendingIntent(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTime) {
        Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), travelTime, secondsUntilReminder).get();
        // Using the hash of the event id as the request code makes this pending intent match the
        // one that deleteShowReminderAlarm cancels for the same event.
        int requestCode = appointment.getEventId().hashCode();
        // The cancel before it made this pending intent with zero extras: the reminder's values replace them.
        return PendingIntent.getService(this, requestCode, reminderServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createSimpleReminderNotificationPendingIntent(AppointmentGeoModel appointment) {
        // The extras are zero here; cancelling matches on the request code and the intent's action
        // and component, and extras are not compared.
        Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), 0, 0).get();
        int requestCode = appointment.getEventId().hashCode();
        return PendingIntent.getService(this, requestCode, reminderServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createReminderCheckPendingIntent() {
        Intent checkServiceIntent = AppointmentReminderCheckService_.intent(this).checkAppointmentReminders().get();
        // With flags 0, an equal existing pending intent is returned, so scheduling and cancelling
        // both refer to the same check alarm.
        return PendingIntent.getService(this, 0, checkServiceIntent, 0);
    }

    private void createAlarm(PendingIntent pendingIntent, long triggerTimeMillis) {
        // From Android 12, exact alarms need permission; without it an inexact alarm that may
        // still fire while idle is set. Android 6+ uses exact, idle-allowed alarms, and 4.4+ uses
        // setExact because set became inexact there. RTC_WAKEUP counts wall-clock time and wakes
        // the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        }
    }

    private void deleteReminderCheckAlarm() {
        alarmManager.cancel(createReminderCheckPendingIntent());
    }

    private void deleteShowReminderAlarm(AppointmentGeoModel appointmentGeoModel) {
        alarmManager.cancel(createSimpleReminderNotificationPendingIntent(appointmentGeoModel));
    }

    // Connect google service interface and wait for connection result
    private ConnectionResult initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .build();
        return googleApiClient.blockingConnect();
    }
}
