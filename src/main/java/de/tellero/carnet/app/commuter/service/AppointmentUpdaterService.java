/*
 * Refreshes the cached calendar appointments when started with its action, passing this service as
 * the context. It does nothing unless the time-manager variant is enabled.
 */
package de.tellero.carnet.app.commuter.service;

import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.utils.Variant;

import org.androidannotations.api.support.app.AbstractIntentService;

public class AppointmentUpdaterService extends AbstractIntentService {
    CalendarAppointmentManager calendarAppointmentManager;

    public AppointmentUpdaterService() {
        super("AppointmentUpdaterService");
    }

    public void processAndroidAppointments() {
        if (!Variant.isTimeManagerEnabled()) {
            return;
        }
        calendarAppointmentManager.updateAppointments(this);
    }
}
