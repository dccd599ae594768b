/*
 * Simple XML model of an outgoing timer action: a type string plus an optional TimersAndProfiles
 * block, with @Order fixing the element order on output. One constructor sends profiles, timers
 * and the basic setting together. The other sends only the basic setting under the
 * charge-min-limit type. The empty constructor is kept for deserialization.
 */
package de.tellero.carnet.app.electric.timer.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = { "type", "timersAndProfiles" })
public class Action {

	public enum TimerActionType {
		SET_TIMERS_AND_PROFILES("setTimersAndProfiles"), SET_CHARGE_MIN_LIMIT("setChargeMinLimit"),

		RESET_SETTINGS("resetSettings"), REQUEST_CURRENT("requestCurrent");

		private final String value;

		TimerActionType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Needs an exact, case-sensitive match; any other string, or null, throws
		 * IllegalArgumentException.
		 */
		public static TimerActionType fromValue(String value) {
			for (TimerActionType v : TimerActionType.values()) {
				if (v.value.equals(value)) {
					return v;
				}
			}

			throw new IllegalArgumentException(value);
		}
	}

	@Order(elements = {"timerProfileList", "timerList", "timerBasicSetting" })
	public static class TimersAndProfiles {

		// @Path wraps the inline timerProfile entries in a timerProfileList element;
		// required=false lets the list be null or missing.
		@Path("timerProfileList")
		@ElementList(inline = true, required = false, entry = "timerProfile")
		private List<TimerProfile> profiles;

		@Path("timerList")
		@ElementList(inline = true, required = false, entry = "timer")
		private List<TimerElement> timers;

		// Unlike the two lists, this element is not marked optional.
		@Element(name = "timerBasicSetting")
		private TimerBasicSetting timerBasicSetting;
	}

	@Element(name = "type")
	private String type;

	@Element(required = false)
	private TimersAndProfiles timersAndProfiles;

	public Action() {
	}

	public Action(DepartureTimers departureTimers) {
		// The DepartureTimers getters return empty substitutes instead of null, so all three
		// fields are non-null after this constructor.
		type = TimerActionType.SET_TIMERS_AND_PROFILES.value();
		timersAndProfiles = new TimersAndProfiles();
		timersAndProfiles.timers = departureTimers.getTimers();
		timersAndProfiles.profiles = departureTimers.getProfiles();
		timersAndProfiles.timerBasicSetting = departureTimers.getBasicSetting();
	}

	public Action(TimerBasicSetting basicSetting) {
		type = TimerActionType.SET_CHARGE_MIN_LIMIT.value();
		// Only the basic setting is set; both lists stay null.
		timersAndProfiles = new TimersAndProfiles();
		timersAndProfiles.timerBasicSetting = basicSetting;
	}
}
