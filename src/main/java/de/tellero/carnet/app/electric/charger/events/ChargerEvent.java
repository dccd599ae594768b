/*
 * Empty marker types for the start and end of a settings sync.
 */
package de.tellero.carnet.app.electric.charger.events;

public class ChargerEvent {
    public static class ChargerSettingsSyncStarted {

    }

    public static class ChargerSettingsSyncFinished {

    }
}
