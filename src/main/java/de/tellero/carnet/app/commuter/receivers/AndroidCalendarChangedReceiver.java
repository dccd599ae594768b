/*
 * When a calendar-change broadcast arrives, starts AppointmentUpdaterService_ with its process
 * action so the stored appointments are refreshed on the service's worker thread.
 */
package de.tellero.carnet.app.commuter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.tellero.carnet.app.commuter.service.AppointmentUpdaterService_;

public class AndroidCalendarChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppointmentUpdaterService_.intent(context).processAndroidAppointments().start();
    }
}
