/*
 * Holds two empty event classes that carry no data; code tells them apart only by their type, one
 * for the start of a climatisation settings sync and one for its end.
 */
package de.tellero.carnet.oldapp.electric.climatisation.events;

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
