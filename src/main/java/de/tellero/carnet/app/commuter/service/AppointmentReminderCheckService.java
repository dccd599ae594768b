/*
 * For each appointment with an active reminder, works out when the user must be told to leave and
 * schedules that notification through AlarmManager. Travel time comes from RouteManager only for a
 * logged-in user outside demo mode. A reminder due within fifteen minutes gets its own alarm or is
 * shown at once. A later one makes the service re-arm itself, either on a fourteen-minute interval
 * or one hour before the nearest reminder. Reminder pending intents are keyed by the hash of the
 * event id, so each run cancels and replaces the earlier alarm for the same appointment.
 */
package de.tellero.carnet.app.commuter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import java.util.Date;
import java.util.List;

import org.androidannotations.api.support.app.AbstractIntentService;

public class AppointmentReminderCheckService extends AbstractIntentService {

    /**
     * The value is in milliseconds: 14 * 60 * 1000 = 840000, which is fourteen minutes between
     * checks while a reminder is near.
     */
    private static final long CHECK_INTERVAL_MINUTES = 14 * 60 * 1000;
    private static final int FIFTEEN_MINUTES_IN_S = 15 * 60;
    /**
     * A reminder between fifteen minutes and this bound keeps the check on its fourteen-minute
     * interval. Beyond this bound, the next check is moved to one hour before the nearest
     * reminder.
     */
    private static final int ONE_HOUR_IN_S = 60 * 60;

    /**
     * These fields are filled by AppointmentReminderCheckService_.init_ during onCreate and are
     * null before that.
     */
    RouteManager routeManager;
    AccountManager accountManager;
    CalendarAppointmentManager calendarAppointmentManager;
    Demonstrator demonstrator;
    CnLocationManager cnlocationManager;
    AlarmManager alarmManager;

    private GoogleApiClient googleApiClient;

    public AppointmentReminderCheckService() {
        super("AppointmentReminderCheckService");
    }

    public void checkAppointmentReminders() {
        // Without the time-manager variant, nothing is scheduled or cancelled, and existing alarms
        // stay as they are.
        if (!Variant.isTimeManagerEnabled()) {
            return;
        }

        L.i("AppointmentReminderCheckService started");
        // The start time is kept so the next near check can subtract this run's duration and stay
        // on a fixed grid.
        long serviceStart = System.currentTimeMillis();

        // Location is started only if it is not already running, and it is stopped again at the
        // end of this run.
        if (!cnlocationManager.isStarted()) {
            L.i("initGoogleApiClient and start Locationmanager");
            cnlocationManager.start(true);
        }
        calendarAppointmentManager.loadCachedAppointments();
        List<AppointmentGeoModel> appointments = calendarAppointmentManager.loadAndGetAppointments();

        boolean isAppointmentWithNearReminderExistent = false;
        boolean isAnyAppointmentWithReminderExistent = false;
        for (AppointmentGeoModel appointment : appointments) {
            // The pending reminder alarm of every appointment is cancelled first, including those
            // whose reminder is now off, so only alarms set later in this loop remain.
            deleteShowReminderAlarm(appointment);

            if (appointment.isReminderActive()) {
                int travelTime = getTravelTimeInSeconds(appointment);
                int secondsUntilReminder = getSecondsUntilReminder(appointment, travelTime);
                // Example: the appointment starts in 7200 s, the reminder is 30 min and the travel
                // is 1200 s, so 7200 - 1800 - 1200 = 4200 s. That is over an hour, so only the
                // any-flag is set. A result of 3000 s would also set the near flag, and 600 s gets
                // its own alarm here. A result of -1 also lands in this branch.
                if (secondsUntilReminder <= FIFTEEN_MINUTES_IN_S) {
                    scheduleReminderNotificationForAppointment(appointment, secondsUntilReminder, travelTime);
                } else {
                    if (secondsUntilReminder <= ONE_HOUR_IN_S) {
                        isAppointmentWithNearReminderExistent = true;
                    }
                    isAnyAppointmentWithReminderExistent = true;
                }
            }
        }

        // With no pending reminder the self-alarm is cancelled, so checks stop until the service
        // is started again, for example at boot.
        if (isAnyAppointmentWithReminderExistent) {
            rescheduleThisAlarm(isAppointmentWithNearReminderExistent, serviceStart);
        } else {
            L.i("No appointment with reminder found");
            deleteReminderCheckAlarm();
        }

        if (cnlocationManager.isStarted()) {
            cnlocationManager.stop();
        }

        L.i("AppointmentReminderCheckService finished");
    }

    /**
     * @return -1 if the reminder cannot be calculated
     */
    private int getSecondsUntilReminder(AppointmentGeoModel appointment, int secondsToTravel) {
        // Subtracts the reminder lead and the travel time from the seconds left until the start.
        // It returns -1 once the appointment has begun or is closer than the travel time.
        // Otherwise the result may still be negative: 1000 s left, a 30-minute reminder and 600 s
        // travel give 1000 - 1800 - 600 = -1400.
        Date startDate = appointment.getStartDate();
        Date currentDate = new Date();

        long millisUntilAppointment = startDate.getTime() - currentDate.getTime();
        if(millisUntilAppointment < 0) {
            return -1;
        }
        if(millisUntilAppointment < secondsToTravel * 1000) {
            return -1;
        }
        int secondsUntilAppointment = (int)(millisUntilAppointment / 1000);
        return secondsUntilAppointment - appointment.getReminderMinutes() * 60 - secondsToTravel;
    }

    /**
     * @return the travel time in seconds, else 0.
     */
    private int getTravelTimeInSeconds(AppointmentGeoModel appointmentGeoModel) {
        // Outside this case the travel time is 0, so the reminder rests on the reminder minutes
        // alone.
        if (accountManager.isUserLoggedIn() && !demonstrator.isInDemoMode()) {
            // RouteManager takes the cnsearch AppointmentGeoModel, so the fields are copied across
            // one by one. The LatLng is rebuilt as the maps LatLng and left unset when the source
            // has none.
            de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel temp = new de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
            temp.setDistance(appointmentGeoModel.getDistance());
            temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
            temp.setAddress(appointmentGeoModel.getAddress());
            if(appointmentGeoModel.getLatLng() != null){
                temp.setLatLng(new LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
            }
            temp.setStartDate(appointmentGeoModel.getStartDate());
            temp.setEndDate(appointmentGeoModel.getEndDate());
            temp.setAllDay(appointmentGeoModel.isAllDay());
            temp.setParticipants(appointmentGeoModel.getParticipants());
            temp.setRecurring(appointmentGeoModel.isRecurring());
            temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());

           return routeManager.getTravelTimeToDestination(temp);
        } else {
            return 0;
        }
    }

    private void rescheduleThisAlarm(boolean isAppointmentWithNearReminderExistent, long serviceStart) {
        // This is the same PendingIntent on every run, so setting an alarm with it replaces the
        // previous self-alarm instead of adding another.
        PendingIntent checkPendingIntent = createReminderCheckPendingIntent();

        long triggerMillis;
        if (isAppointmentWithNearReminderExistent) {
            triggerMillis = getNearReminderCheckTriggerMillis(serviceStart);
        } else {//when the next is more than 1 hour away, then we schedule 1hour before this
            triggerMillis = getNextReminderCheckTriggerMillis();
        }

        L.i("Rescheduling reminder check service at " + new Date(triggerMillis).toString());

        createAlarm(checkPendingIntent, triggerMillis);
    }

    /**
     * Keeps checks on a fourteen-minute grid counted from the start of this run. A 30 s run
     * schedules the next check 840000 - 30000 ms from now. A run longer than the interval
     * schedules the next one 5 s out.
     */
    private long getNearReminderCheckTriggerMillis(long serviceStart) {
        long serviceRuntime = System.currentTimeMillis() - serviceStart;
        if (serviceRuntime > CHECK_INTERVAL_MINUTES) {
            return System.currentTimeMillis() + 5000;
        } else {
            return System.currentTimeMillis() + CHECK_INTERVAL_MINUTES - serviceRuntime;
        }
    }

    private long getNextReminderCheckTriggerMillis() {
        // The list and the travel times are loaded again rather than reused from
        // checkAppointmentReminders, so routes are requested a second time.
        List<AppointmentGeoModel> appointments = calendarAppointmentManager.loadAndGetAppointments();
        int nearestReminderInSeconds = Integer.MAX_VALUE;
        for (AppointmentGeoModel appointment : appointments) {
            if (appointment.isReminderActive()) {
                int travelTime = getTravelTimeInSeconds(appointment);
                int reminderSeconds = getSecondsUntilReminder(appointment, travelTime);
                if(reminderSeconds > ONE_HOUR_IN_S &&  reminderSeconds < nearestReminderInSeconds) {
                    nearestReminderInSeconds = reminderSeconds;
                }
            }
        }

        // Only reminders more than an hour away are counted. Example: the nearest reminder is at
        // 4200 s, so 4200 - 3600 = 600 s, and the check runs one hour before that reminder.
        int scheduleVal = nearestReminderInSeconds - ONE_HOUR_IN_S;
        // The 1000L keeps the multiplication in long arithmetic.
        return System.currentTimeMillis() + scheduleVal * 1000L;
    }

    private void scheduleReminderNotificationForAppointment(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTimeSeconds) {
        // A positive delay gets an alarm. Zero or a negative value, including -1, shows the
        // reminder immediately through the show service.
        if (secondsUntilReminder > 0) {
            PendingIntent reminderPendingIntent = createReminderNotificationPendingIntent(appointment, secondsUntilReminder, travelTimeSeconds);

            // The int multiplication cannot overflow here, because this branch only sees delays of
            // at most 900 s.
            long triggerMillis = System.currentTimeMillis() + secondsUntilReminder * 1000;
            L.i("Scheduling appointment reminder notification for " + new Date(triggerMillis).toString());

            createAlarm(reminderPendingIntent, triggerMillis);
        } else {
            L.i("Showing appointment reminder notification now");

            Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), travelTimeSeconds, secondsUntilReminder).get();
            startService(reminderServiceIntent);
        }
    }

    private PendingIntent createReminderNotificationPendingIntent(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTimeMinutes) {
        Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), travelTimeMinutes, secondsUntilReminder).get();
        // The request code is the hash of the event id, the same one used by
        // createSimpleReminderNotificationPendingIntent and by the notification, giving one slot
        // per appointment.
        int requestCode = appointment.getEventId().hashCode();
        // The cancel before it made this pending intent with zero extras: the reminder's values replace them.
        return PendingIntent.getService(this, requestCode, reminderServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Used only for cancelling: PendingIntent matching ignores extras, so this finds the scheduled
     * reminder whatever delay values it carries.
     */
    private PendingIntent createSimpleReminderNotificationPendingIntent(AppointmentGeoModel appointment) {
        Intent reminderServiceIntent = ShowAppointmentReminderService_.intent(this).showReminder(appointment.getEventId(), 0, 0).get();
        int requestCode = appointment.getEventId().hashCode();
        return PendingIntent.getService(this, requestCode, reminderServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createReminderCheckPendingIntent() {
        Intent checkServiceIntent = AppointmentReminderCheckService_.intent(this).checkAppointmentReminders().get();
        // A fixed request code 0 with no flags makes every run resolve to the same PendingIntent,
        // which is what lets cancel and rescheduling find the earlier alarm.
        return PendingIntent.getService(this, 0, checkServiceIntent, 0);
    }

    private void createAlarm(PendingIntent pendingIntent, long triggerMillis) {
        // From Android S onward, exact alarms need permission, so without it an inexact alarm that
        // can still fire in Doze is used. From M onward, the exact variant also fires in Doze.
        // From KitKat onward, set became inexact, so setExact is needed. RTC_WAKEUP uses
        // wall-clock time and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
        }
    }

    private void deleteReminderCheckAlarm() {
        alarmManager.cancel(createReminderCheckPendingIntent());
    }

    private void deleteShowReminderAlarm(AppointmentGeoModel appointmentGeoModel) {
        alarmManager.cancel(createSimpleReminderNotificationPendingIntent(appointmentGeoModel));
    }

    private ConnectionResult initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .build();

        return googleApiClient.blockingConnect();
    }
}
