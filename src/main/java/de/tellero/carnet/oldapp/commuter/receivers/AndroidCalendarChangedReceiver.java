/*
 * On any broadcast it receives, without checking the intent's action, starts the updater service
 * with its processAndroidAppointments action, so the calendar appointment manager updates its
 * appointments.
 */
package de.tellero.carnet.oldapp.commuter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.oldapp.commuter.service.OldAppointmentUpdaterService_;

public class AndroidCalendarChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        OldAppointmentUpdaterService_.intent(context).processAndroidAppointments().start();
    }
}
