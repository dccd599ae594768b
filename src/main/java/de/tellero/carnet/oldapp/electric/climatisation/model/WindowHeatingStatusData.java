/*
 * XML model of the front and rear window heating states and an error code. The states are kept as
 * wire strings, turned into enums on read and written back from enums by the setters.
 * ClimaterStatus.isWindowHeating reads both states.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;

public class WindowHeatingStatusData implements Cloneable {

	public enum WindowHeatingState {
		INVALID("invalid"), //
		UNSUPPORTED("unsupported"), //
		OFF("off"), //
		ON("on"), //
		ERROR("error"), //
		UNKNOWN("unknown");

		private final String value;

		WindowHeatingState(String value) {
			this.value = value;
		}

		/**
		 * Falls back to UNKNOWN, not INVALID as the climatisation enums do, for null or
		 * unrecognised text.
		 */
		public static WindowHeatingState fromValue(String v) {
			for (WindowHeatingState c : WindowHeatingState.values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			return UNKNOWN;
		}
	}

	@Element(required = false)
	private int windowHeatingErrorCode;

	@Element(required = false)
	private String windowHeatingStateFront;

	@Element(required = false)
	private String windowHeatingStateRear;

	public WindowHeatingState getWindowHeatingStateFront() {
		return WindowHeatingState.fromValue(windowHeatingStateFront);
	}

	/**
	 * Stores the enum's wire string, so reading it back gives the same state; a null argument
	 * throws NullPointerException.
	 */
	public void setWindowHeatingStateFront(WindowHeatingState windowHeatingState) {
		this.windowHeatingStateFront = windowHeatingState.value;
	}

	public WindowHeatingState getWindowHeatingStateRear() {
		return WindowHeatingState.fromValue(windowHeatingStateRear);
	}

	public void setWindowHeatingStateRear(WindowHeatingState windowHeatingState) {
		this.windowHeatingStateRear = windowHeatingState.value;
	}

	public int getWindowHeatingErrorCode() {
		return windowHeatingErrorCode;
	}

	/**
	 * A shallow copy is enough, since every field is an int or a string.
	 */
	@Override
	public WindowHeatingStatusData clone() {
		WindowHeatingStatusData d;
		try {
			d = (WindowHeatingStatusData) super.clone();
		} catch (CloneNotSupportedException e) {
			d = new WindowHeatingStatusData();
			d.windowHeatingErrorCode = windowHeatingErrorCode;
			d.windowHeatingStateFront = windowHeatingStateFront;
			d.windowHeatingStateRear = windowHeatingStateRear;
			// just do this in case of error
			L.e(e);
		}
		return d;
	}

}
