/*
 * On boot, starts the reminder check so its alarms are rebuilt, because alarms set through
 * AlarmManager are cleared when the device restarts.
 */
package de.tellero.carnet.app.commuter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.app.commuter.service.AppointmentReminderCheckService_;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
    }
}
