/*
 * Shows one appointment reminder: a system notification when the app is in the background, an
 * in-app notification otherwise. showReminder refreshes the appointments, looks up the one with
 * the given event id, and stops if it is gone or its reminder is off. After showing, it deletes
 * the reminder through CalendarAppointmentManager. A non-negative delay gives the message with
 * travel time, unit, start and name; a negative one gives the go-now message with start and name
 * only.
 */
package de.tellero.carnet.app.commuter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.deeplink.DeepLinkActivity_;
import de.tellero.carnet.app.deeplink.DeepLinkContext;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.androidannotations.api.support.app.AbstractIntentService;

public class ShowAppointmentReminderService extends AbstractIntentService {

    /**
     * The value is in seconds. A travel time below it picks Overall_Units_86 for the unit text,
     * and a longer one picks Overall_Units_85.
     */
    private static final int ONE_HOUR = 60 * 60;
    CalendarAppointmentManager calendarAppointmentManager;
    StringFormatter stringFormatter;
    AppLifecycleManager appLifecycleManager;
    NotificationManager notificationManager;

    public ShowAppointmentReminderService() {
        super("ShowAppointmentReminderService");
    }

    public void showReminder(String appointmentId, int travelTimeSeconds, int secondsUntilReminder) {
        L.i("ShowAppointmentReminderService started");

        // An empty or null id returns before any appointments are refreshed.
        if (TextUtils.isEmpty(appointmentId)) {
            return;
        }

        // Refreshing first means a deleted appointment or a switched-off reminder is caught when
        // the alarm fires, not only when it was set.
        calendarAppointmentManager.updateAppointments(this);
        AppointmentGeoModel appointment = calendarAppointmentManager.getAppointmentWithId(appointmentId);
        if (appointment == null || !appointment.isReminderActive()) {
            return;
        }

        if (appLifecycleManager.isAppInBackground()) {
            showNativeReminderNotification(appointment, secondsUntilReminder, travelTimeSeconds);
        } else {
            showInAppReminderNotification(appointment, secondsUntilReminder, travelTimeSeconds);
        }

        // The reminder is deleted only after a notification was shown, since the earlier returns
        // skip it.
        calendarAppointmentManager.deleteReminderForAppointment(this, appointment);

        L.i("ShowAppointmentReminderService finished");
    }

    private void showInAppReminderNotification(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTimeSeconds) {
        String appointmentStart = FormatUtils.getDateAsShortTimeString(this, appointment.getStartDate());
        String timeUnit = getString(travelTimeSeconds < ONE_HOUR ? R.string.Overall_Units_86 : R.string.Overall_Units_85);
        // Example: 2700 s gives 45 minutes with unit 86, and 5400 s gives 90 minutes with unit 85.
        String travelTime = FormatUtils.getTimeStringFromMinutes(travelTimeSeconds / 60);

        // Scheduled alarms carry the positive delay they were set with. The check service passes
        // zero or a negative value when it shows the reminder at once, and only negative values
        // get the go-now text.
        if (secondsUntilReminder >= 0) {
            InAppNotification.create(R.string.MSG_Short_Timemanager_Reminder, R.string.MSG_Long_Reminder_Notification)
                    .addMessageParameter(travelTime)
                    .addMessageParameter(timeUnit)
                    .addMessageParameter(appointmentStart)
                    .addMessageParameter(appointment.getName())
                    .post();
        } else {
            InAppNotification.create(R.string.MSG_Short_Timemanager_Reminder, R.string.MSG_Long_Reminder_GoNow_Notification)
                    .addMessageParameter(appointmentStart)
                    .addMessageParameter(appointment.getName())
                    .post();
        }
    }

    private void showNativeReminderNotification(AppointmentGeoModel appointment, int secondsUntilReminder, int travelTimeSeconds) {
        String appointmentStart = FormatUtils.getDateAsShortTimeString(this, appointment.getStartDate());
        String timeUnit = getString(travelTimeSeconds < ONE_HOUR ? R.string.Overall_Units_86 : R.string.Overall_Units_85);
        String travelTime = FormatUtils.getTimeStringFromMinutes(travelTimeSeconds / 60);

        Bitmap iconLargeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        // Tapping opens the deep link and removes the notification. The lights blink 500 ms on and
        // 2000 ms off, with the default sound and vibration.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icn_notification)
                .setLargeIcon(iconLargeBitmap)
                .setColor(ContextCompat.getColor(this, R.color.a_blue_light_end))
                .setAutoCancel(true)
                .setLights(ContextCompat.getColor(this, R.color.a_blue_light_end), 500, 2000)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(createContentIntentForAndroidNotification(appointment))
                .setContentTitle(getString(R.string.MSG_Short_Timemanager_Reminder));

        if (secondsUntilReminder >= 0) {
            String notificationMessage = stringFormatter.getString(R.string.MSG_Long_Reminder_Notification, travelTime, timeUnit, appointmentStart, appointment.getName());
            notificationBuilder.setContentText(notificationMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));
        } else {
            String notificationMessage = stringFormatter.getString(R.string.MSG_Long_Reminder_GoNow_Notification, appointmentStart, appointment.getName());
            notificationBuilder.setContentText(notificationMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));
        }

        // The notification id is the hash of the event id, so a later reminder for the same
        // appointment replaces this notification.
        notificationManager.notify(appointment.getEventId().hashCode(), notificationBuilder.build());
    }

    private PendingIntent createContentIntentForAndroidNotification(AppointmentGeoModel appointmentGeoModel) {
        // SINGLE_TOP with CLEAR_TOP reuses a running DeepLinkActivity_ and clears the activities
        // above it, instead of stacking a new instance.
        Intent openContextFromPushIntent = DeepLinkActivity_.intent(this)
                .deepLinkType(DeepLinkContext.DeepLinkType.APPOINTMENT_REMINDER)
                .appointmentId(appointmentGeoModel.getEventId())
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get();

        // A request code per event id with FLAG_UPDATE_CURRENT keeps one content intent per
        // appointment, refreshed with the current appointment id.
        return PendingIntent.getActivity(this,
                appointmentGeoModel.getEventId().hashCode(),
                openContextFromPushIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
