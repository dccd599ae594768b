package de.tellero.carnet.oldapp.commuter.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Assigns the dependencies and turns intent extras into a showReminder call.
 */
public final class ShowAppointmentReminderService_
        extends ShowAppointmentReminderService {

    /**
     * These keys are shared by IntentBuilder_ and onHandleIntent. Renaming one side makes the
     * service ignore the intent.
     */
    public final static String ACTION_SHOW_REMINDER = "showReminder";
    public final static String TRAVEL_TIME_SECONDS_EXTRA = "travelTimeSeconds";
    public final static String APPOINTMENT_ID_EXTRA = "appointmentId";
    public final static String SECONDS_UNTIL_REMINDER_EXTRA = "secondsUntilReminder";

    /**
     * The Intent based on this builder is used to start the service
     * <p>
     * It's also possible to retrieve a IntentBuilder using the {@link ShowAppointmentReminderService_#intent(Context)}
     * static method.
     * </p>
     */
    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ShowAppointmentReminderService_.class);
        }


        /**
         * Also sets the action. onHandleIntent drops intents without ACTION_SHOW_REMINDER.
         */
        public IntentBuilder_ showReminder(String appointmentId, int travelTimeSeconds, int secondsUntilReminder) {
            action(ACTION_SHOW_REMINDER);
            super.extra(APPOINTMENT_ID_EXTRA, appointmentId);
            super.extra(TRAVEL_TIME_SECONDS_EXTRA, travelTimeSeconds);
            super.extra(SECONDS_UNTIL_REMINDER_EXTRA, secondsUntilReminder);
            return this;
        }

    }

    /**
     * Static method that returns an {@link org.androidannotations.api.builder.ServiceIntentBuilder} that can
     * be used to build the Intent that starts the IntentService.
     *
     * @param context a Context that will be used to build the intent
     * @return a {@link ShowAppointmentReminderService_.IntentBuilder_} instance
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(this);
        appLifecycleManager = AppLifecycleManager_.getInstance_(this);
        stringFormatter = StringFormatter_.getInstance_(this, null);
    }

    @Override
    public void onCreate() {
        // Dependencies are assigned before super.onCreate so that they exist before any intent
        // reaches showReminder.
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // A null intent, another action or missing extras shows nothing.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (ACTION_SHOW_REMINDER.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String appointmentId = extras.getString(APPOINTMENT_ID_EXTRA);
                // getInt returns 0 for a missing key. A missing secondsUntilReminder therefore
                // selects the regular message, and a missing travel time shows 0 minutes.
                final int travelTimeSeconds = extras.getInt(TRAVEL_TIME_SECONDS_EXTRA);
                final int secondsUntilReminder = extras.getInt(SECONDS_UNTIL_REMINDER_EXTRA);
                super.showReminder(appointmentId, travelTimeSeconds, secondsUntilReminder);
            }
        }
    }

}
