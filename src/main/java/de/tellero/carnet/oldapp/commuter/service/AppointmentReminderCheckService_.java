/*
 * Subclass that wires up the reminder check service. onCreate looks up the alarm manager and gets
 * the account, calendar, route, location and demo collaborators before the parent's onCreate runs.
 * onHandleIntent runs checkAppointmentReminders only for intents that carry its action.
 * IntentBuilder_ builds those intents, so callers start a check with
 * intent(context).checkAppointmentReminders().start().
 */
package de.tellero.carnet.oldapp.commuter.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AppointmentReminderCheckService_
    extends AppointmentReminderCheckService
{

    /**
     * The builder sets this action string and onHandleIntent compares against it; if only one side
     * changed, checks would stop running.
     */
    public final static String ACTION_CHECK_APPOINTMENT_REMINDERS = "checkAppointmentReminders";

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
        accountManager = AccountManager_.getInstance_(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(this);
        routeManager = CnRouteManager_.getInstance_(this);
        cnlocationManager = CnLocationManager_.getInstance_(this);
        demonstrator = Demonstrator_.getInstance_(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // A null intent, or an intent with any other action, is ignored.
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
        extends ServiceIntentBuilder<IntentBuilder_>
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
