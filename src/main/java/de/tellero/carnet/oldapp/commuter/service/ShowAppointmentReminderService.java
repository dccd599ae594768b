/*
 * Shows a travel reminder for one calendar appointment. The generated subclass
 * ShowAppointmentReminderService_ fills the four manager fields in onCreate and calls showReminder
 * with the intent extras. showReminder refreshes the appointments and looks the id up; if the
 * reminder is active, it posts a system notification while the app is in the background and an
 * in-app notification otherwise, then deletes the stored reminder. Both display paths choose
 * between the same two message templates by the sign of secondsUntilReminder.
 */
package de.tellero.carnet.oldapp.commuter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.AppLifecycleManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.deeplink.DeepLinkContext;
import de.tellero.carnet.oldapp.deeplink.OldDeepLinkActivity_;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.androidannotations.api.support.app.AbstractIntentService;

public class ShowAppointmentReminderService extends AbstractIntentService {

    /**
     * Threshold for the unit label: 2700 s picks Overall_Units_86, while 3600 s or more picks
     * Overall_Units_85.
     */
    private static final int ONE_HOUR = 60 * 60; // seconds

    /**
     * These four fields are set by ShowAppointmentReminderService_.init_() before
     * super.onCreate(), so they stay null if this base class is instantiated on its own.
     */
    NotificationManager notificationManager;

    CalendarAppointmentManager calendarAppointmentManager;

    AppLifecycleManager appLifecycleManager;

    StringFormatter stringFormatter;

    public ShowAppointmentReminderService() {
        super("ShowAppointmentReminderService");
    }

    /**
     * The generated subclass reads both ints with Bundle.getInt, so an absent extra arrives as 0
     * and takes the non-negative message path.
     */
    public void showReminder(String appointmentId, int travelTimeSeconds, int secondsUntilReminder) {

        L.i("ShowAppointmentReminderService started");
        // A null or empty id returns before any refresh, display or deletion.
        if (TextUtils.isEmpty(appointmentId)) {
            return;
        }
        calendarAppointmentManager.updateAppointments(this);
        AppointmentGeoModel appointment = calendarAppointmentManager.getAppointmentWithId(appointmentId);
        // An unknown id or an inactive reminder shows nothing and leaves the stored reminder in
        // place.
        if (appointment != null && appointment.isReminderActive()) {
            if (appLifecycleManager.isAppInBackground()) {
                showNativeReminderNotification(appointment, secondsUntilReminder, travelTimeSeconds);
            } else {
                showInAppReminderNotification(appointment, secondsUntilReminder, travelTimeSeconds);
            }

            // Runs after either display path, so a reminder is removed only once it has been
            // shown.
            calendarAppointmentManager.deleteReminderForAppointment(this, appointment);
            L.i("ShowAppointmentReminderService finished");
        }

    }

    /**
     * Parameters go in the order travel time, unit, start time, name for the regular template, and
     * start time, name for the go-now template; reordering them shifts the placeholders.
     */
    private void showInAppReminderNotification(AppointmentGeoModel appointment,
                                               int secondsUntilReminder, int travelTimeSeconds) {
        String appointmentStart = FormatUtils.getDateAsShortTimeString(this, appointment.getStartDate());
        String timeUnit = getString(travelTimeSeconds < ONE_HOUR
                ? R.string.Overall_Units_86 : R.string.Overall_Units_85);
        // Integer division truncates: 5399 s gives 89 minutes. Because the unit is chosen from the
        // seconds, 3599 s gives 59 minutes with Overall_Units_86.
        String travelTime = FormatUtils.getTimeStringFromMinutes(travelTimeSeconds / 60);
        // A negative value selects the go-now text, which omits travel time and unit.
        if (secondsUntilReminder >= 0) {
            InAppNotification.create(R.string.MSG_Short_Timemanager_Reminder,
                    R.string.MSG_Long_Reminder_Notification)
                    .addMessageParameter(travelTime)
                    .addMessageParameter(timeUnit)
                    .addMessageParameter(appointmentStart)
                    .addMessageParameter(appointment.getName())
                    .post();
        } else {
            InAppNotification.create(R.string.MSG_Short_Timemanager_Reminder,
                    R.string.MSG_Long_Reminder_GoNow_Notification)
                    .addMessageParameter(appointmentStart)
                    .addMessageParameter(appointment.getName())
                    .post();
        }
    }

    /**
     * Builds the same texts as the in-app path through stringFormatter, and sets each as both the
     * collapsed text and the expandable big-text body.
     */
    private void showNativeReminderNotification(AppointmentGeoModel appointment,
                                                int secondsUntilReminder, int travelTimeSeconds) {
        String appointmentStart = FormatUtils
                .getDateAsShortTimeString(this, appointment.getStartDate());
        String timeUnit = getString(travelTimeSeconds < ONE_HOUR
                ? R.string.Overall_Units_86 : R.string.Overall_Units_85);
        String travelTime = FormatUtils.getTimeStringFromMinutes(travelTimeSeconds / 60);
        Bitmap iconLargeBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        // Auto-cancel removes the notification when it is tapped; the light blinks 500 ms on and
        // 2000 ms off, with default vibration and sound.
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icn_notification)
                        .setLargeIcon(iconLargeBitmap)
                        .setColor(ContextCompat.getColor(this, R.color.a_blue_light_end))
                        .setAutoCancel(true)
                        .setLights(ContextCompat.getColor(this, R.color.a_blue_light_end), 500, 2000)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setContentIntent(createContentIntentForAndroidNotification(appointment))
                        .setContentTitle(getString(R.string.MSG_Short_Timemanager_Reminder));
        if (secondsUntilReminder >= 0) {
            String notificationMessage = stringFormatter.getString(
                    R.string.MSG_Long_Reminder_Notification, travelTime, timeUnit,
                    appointmentStart, appointment.getName());
            notificationBuilder.setContentText(notificationMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationMessage));
        } else {
            String notificationMessage = stringFormatter.getString(
                    R.string.MSG_Long_Reminder_GoNow_Notification,
                    appointmentStart, appointment.getName());
            notificationBuilder.setContentText(notificationMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationMessage));
        }

        // One notification per appointment, keyed by the hash of its event id
        notificationManager.notify(appointment.getEventId().hashCode(), notificationBuilder.build());
    }

    /**
     * The request code is the same event-id hash as the notification id, so each appointment gets
     * its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one for the
     * same appointment instead of keeping the old ones.
     */
    private PendingIntent createContentIntentForAndroidNotification(
            AppointmentGeoModel appointmentGeoModel) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing deep-link activity instance and removes the
        // activities above it, rather than stacking a new copy.
        Intent openContextFromPushIntent = OldDeepLinkActivity_.intent(this)
                .deepLinkType(DeepLinkContext.DeepLinkType.APPOINTMENT_REMINDER)
                .appointmentId(appointmentGeoModel.getEventId())
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get();
        return PendingIntent.getActivity(this, appointmentGeoModel.getEventId().hashCode(),
                openContextFromPushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
