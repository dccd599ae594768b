/*
 * Holds two empty marker types for charger settings sync start and finish.
 */
package de.tellero.carnet.oldapp.electric.charger.events;

public class ChargerEvent {
    public static class ChargerSettingsSyncStarted {
    }

    public static class ChargerSettingsSyncFinished {

    }
}
