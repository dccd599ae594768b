/*
 * Subclass that wires up the appointment updater. onCreate gets the calendar appointment manager
 * before the parent's onCreate runs. onHandleIntent calls processAndroidAppointments only for
 * intents with its action. IntentBuilder_ sets that action, and this is how the calendar change
 * receiver starts the service.
 */
package de.tellero.carnet.oldapp.commuter.service;

import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class OldAppointmentUpdaterService_
    extends OldAppointmentUpdaterService
{

    /**
     * The builder and the dispatch check share this string; both must agree for updates to run.
     */
    public final static String ACTION_PROCESS_ANDROID_APPOINTMENTS = "processAndroidAppointments";

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Null intents and intents with other actions fall through without doing any work.
        if (intent == null) {
            return ;
        }
        final String action = intent.getAction();
        if (ACTION_PROCESS_ANDROID_APPOINTMENTS.equals(action)) {
            super.processAndroidAppointments();
            return ;
        }
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, OldAppointmentUpdaterService_.class);
        }

        public IntentBuilder_ processAndroidAppointments() {
            action(ACTION_PROCESS_ANDROID_APPOINTMENTS);
            return this;
        }

    }

}
