/*
 * Binds AppointmentUpdaterService to Android. onCreate looks up CalendarAppointmentManager before
 * the base class is created. onHandleIntent runs processAndroidAppointments only for the intent
 * carrying ACTION_PROCESS_ANDROID_APPOINTMENTS. IntentBuilder_ produces that intent, as
 * AndroidCalendarChangedReceiver does.
 */
package de.tellero.carnet.app.commuter.service;

import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AppointmentUpdaterService_
    extends AppointmentUpdaterService
{

    /**
     * This string must match what IntentBuilder_.processAndroidAppointments sets, since
     * onHandleIntent compares the incoming action against it.
     */
    public final static String ACTION_PROCESS_ANDROID_APPOINTMENTS = "processAndroidAppointments";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // A null intent, or one with another action, is ignored.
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
        extends ServiceIntentBuilder<AppointmentUpdaterService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, AppointmentUpdaterService_.class);
        }

        public IntentBuilder_ processAndroidAppointments() {
            action(ACTION_PROCESS_ANDROID_APPOINTMENTS);
            return this;
        }

    }

}
