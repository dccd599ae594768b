/*
 * Empty event types for starting or cancelling synchronization actions; receivers tell them apart
 * purely by class, since none carries data.
 */
package de.tellero.carnet.app.pref.event;

public class SettingsToolbar {
    public static class PerformSynchronizeEvent {
    }

    public static class PerformSynchronizeClimaEvent {
    }

    public static class PerformSynchronizeMaxCurrentEvent {
    }

    public static class PerformSynchronizeMinBatteryLevelEvent {
    }

    public static class CancelSynchronizeEvent {
    }
}
