/*
 * Two empty nested classes; instances carry no data, so only the type tells a settings sync start
 * from its finish.
 */
package de.tellero.carnet.app.electric.climatisation.events;

public class ClimatisationEvent {
    public static class ClimatisationSettingsSyncStarted {
        public ClimatisationSettingsSyncStarted() {
        }
    }

    public static class ClimatisationSettingsSyncFinished {
        public ClimatisationSettingsSyncFinished() {
        }
    }
}
