/*
 * Binds AppointmentReminderCheckService to its collaborators and to intents. onCreate fills the
 * injected fields before the base class is created, and onHandleIntent runs
 * checkAppointmentReminders only for the intent carrying its action. IntentBuilder_ sets that
 * action. Receivers start the check with intent(context).checkAppointmentReminders().start(),
 * while the service uses get() to build the intent for its own alarm.
 */
package de.tellero.carnet.app.commuter.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AppointmentReminderCheckService_
    extends AppointmentReminderCheckService
{

    public final static String ACTION_CHECK_APPOINTMENT_REMINDERS = "checkAppointmentReminders";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * AlarmManager comes from the system service. The other managers come from their getInstance_
     * factories, with this service as the context.
     */
    private void init_() {
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
        accountManager = AccountManager_.getInstance_(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(this);
        routeManager = RouteManager_.getInstance_(this);
        cnlocationManager = CnLocationManager_.getInstance_(this);
        demonstrator = Demonstrator_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        // init_ runs before super.onCreate, so every field is set before any intent is handled.
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // A null intent, or one with any other action, does nothing.
        if (intent == null) {
            return ;
        }
        final String action = intent.getAction();
        if (ACTION_CHECK_APPOINTMENT_REMINDERS.equals(action)) {
            super.checkAppointmentReminders();
            return ;
        }
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<AppointmentReminderCheckService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, AppointmentReminderCheckService_.class);
        }

        public IntentBuilder_ checkAppointmentReminders() {
            action(ACTION_CHECK_APPOINTMENT_REMINDERS);
            return this;
        }

    }

}
