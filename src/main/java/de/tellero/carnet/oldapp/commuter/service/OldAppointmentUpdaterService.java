/*
 * Intent service whose single task passes itself as the context to the calendar appointment
 * manager's updateAppointments, and does nothing when the time manager variant is off; the
 * subclass fills in the manager field during onCreate.
 */
package de.tellero.carnet.oldapp.commuter.service;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.utils.Variant;

import org.androidannotations.api.support.app.AbstractIntentService;

public class OldAppointmentUpdaterService
    extends AbstractIntentService
{

    CalendarAppointmentManager calendarAppointmentManager;

    public OldAppointmentUpdaterService() {
        super("OldAppointmentUpdaterService");
    }

    public void processAndroidAppointments() {
        if (!Variant.isTimeManagerEnabled()) {
            return;
        }
        calendarAppointmentManager.updateAppointments(this);
    }
}
