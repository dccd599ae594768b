/*
 * Four field-less marker classes, posted on the EventBus to bracket limits loading and report
 * creation.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.events;

public class VehicleHealthReportEvent {
    public static class VHRLimitsSyncStarted {
    }

    public static class VHRLimitsSyncFinished {
    }

    public static class VHRCreationStarted {
    }

    public static class VHRCreationFinished {
    }
}
