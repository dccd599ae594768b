/*
 * On any broadcast it receives, without checking the action, starts the reminder check service,
 * which sets the reminder and check alarms again; alarms set before a reboot do not survive it.
 */
package de.tellero.carnet.oldapp.commuter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.oldapp.commuter.service.AppointmentReminderCheckService_;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppointmentReminderCheckService_.intent(context).checkAppointmentReminders().start();
    }
}
