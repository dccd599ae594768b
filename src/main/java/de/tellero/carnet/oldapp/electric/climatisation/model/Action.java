/*
 * XML model, mapped with Simple XML, of a climater request that has an action type and,
 * optionally, settings, written in that element order. The nested enum maps each action type to
 * the string used on the wire. The type is stored as that string and turned back into the enum on
 * read.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Action to start/stop climatisation and heater.
 *
 */
@Order(elements = { "type", "settings" })
@Root
public class Action {

	public enum ClimaterActionType {

		START_CLIMATISATION("startClimatisation"), //
		STOP_CLIMATISATION("stopClimatisation"), //

		START_WINDOW_HEATING("startWindowHeating"), //
		STOP_WINDOW_HEATING("stopWindowHeating"), //

		RESET_CLIMATE_SETTINGS("resetSettings"), //
		SET_CLIMATE_SETTINGS("setSettings"), //

		REQUEST_CURRENT_CLIMATISATION_SERVICE("requestCurrent");

		private final String value;

		ClimaterActionType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Unlike the other lookups in this package, this one has no fallback: an unknown or null
		 * string throws IllegalArgumentException.
		 */
		public static ClimaterActionType fromValue(String v) {
			for (ClimaterActionType c : ClimaterActionType.values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}

	}

	// Kept as the wire string rather than the enum, so whatever text the XML holds is stored
	// unchanged until getType parses it.
	@Element(required = false)
	protected String type;

	@Element(required = false)
	protected ClimaterSettings settings;

	public Action() {
	}

	public Action(ClimaterActionType type) {
		this.type = type.value;
	}

	public Action(ClimaterActionType type, ClimaterSettings settings) {
		this.type = type.value;
		this.settings = settings;
	}

	public ClimaterActionType getType() {
		// Throws IllegalArgumentException if the parsed type is missing or not a known value, for
		// example when built with the no-argument constructor.
		return ClimaterActionType.fromValue(type);
	}
}
