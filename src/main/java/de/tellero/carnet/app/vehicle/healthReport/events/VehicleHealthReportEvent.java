/*
 * Four empty marker classes, one each for the start and finish of report creation and of limit
 * syncing; the type itself is all each one carries.
 */
package de.tellero.carnet.app.vehicle.healthReport.events;

public class VehicleHealthReportEvent {

    public static class VHRCreationStarted {
    }

    public static class VHRCreationFinished {
    }

    public static class VHRLimitsSyncStarted {
    }

    public static class VHRLimitsSyncFinished {
    }

}
