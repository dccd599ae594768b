/*
 * Groups empty event classes named for cancelling and performing a synchronization, either in
 * general or for the clima, minimum battery level and maximum current settings. None of them holds
 * fields, so only their type can tell them apart.
 */
package de.tellero.carnet.oldapp.pref.event;

public class SettingsToolbar {

    public SettingsToolbar() {
    }

    public static class CancelSynchronizeEvent {

        public CancelSynchronizeEvent() {
        }

    }

    public static class PerformSynchronizeEvent {

        public PerformSynchronizeEvent() {
        }

    }

    public static class PerformSynchronizeClimaEvent {
    }

    public static class PerformSynchronizeMinBatteryLevelEvent {

        public PerformSynchronizeMinBatteryLevelEvent() {

        }

    }

    public static class PerformSynchronizeMaxCurrentEvent {

        public PerformSynchronizeMaxCurrentEvent() {

        }
    }
}
