/*
 * XML model of the climatisation state, with its reason, an error code and the remaining time.
 * State and reason are kept as wire strings and turned into enums on read, with INVALID for
 * unknown text. setClimatisationState lets code change the state locally.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;

public class ClimatisationStatusData implements Cloneable {

	public enum ClimatisationReason {
		INVALID("invalid"), //
		UNSUPPORTED("unsupported"), //
		TIMER_1("timer1"), //
		TIMER_2("timer2"), //
		TIMER_3("timer3"), //
		TIMER_4("timer4"), //
		IMMEDIATE("immediate"), //
		PUSH_BUTTON("pushButton");

		private final String value;

		ClimatisationReason(String value) {
			this.value = value;
		}

		/**
		 * Null or unrecognised text, for example when the element is missing, gives INVALID.
		 */
		public static ClimatisationReason fromValue(String value) {
			for (ClimatisationReason s : ClimatisationReason.values()) {
				if (s.value.equals(value)) {
					return s;
				}
			}
			return INVALID;
		}
	}

	public enum ClimatisationState {
		INVALID("invalid"), //
		UNSUPPORTED("unsupported"), //
		OFF("off"), //
		COOLING("cooling"), //
		HEATING("heating"), //
		VENTILATION("ventilation"), //
		COMPLETED("completed"), //
		ERROR("error"), //
		HEATING_AUXILIARY("heatingAuxiliary");

		private final String value;

		ClimatisationState(String value) {
			this.value = value;
		}

		public static ClimatisationState fromValue(String value) {
			for (ClimatisationState s : ClimatisationState.values()) {
				if (s.value.equals(value)) {
					return s;
				}
			}
			return INVALID;
		}
	}

	/**
	 * These int fields stay 0 when their elements are absent, so 0 cannot be told apart from a
	 * missing value.
	 */
	@Element(required = false)
	private int climatisationStateErrorCode;

	@Element(required = false)
	private int remainingClimatisationTime;

	@Element(required = false)
	private String climatisationState;

	@Element(required = false)
	private String climatisationReason;

	public int getClimatisationStateErrorCode() {
		return climatisationStateErrorCode;
	}

	public int getRemainingClimatisationTimeInMinutes() {
		return remainingClimatisationTime;
	}

	public ClimatisationState getClimatisationState() {
		return ClimatisationState.fromValue(climatisationState);
	}

	public ClimatisationReason getClimatisationReason() {
		return ClimatisationReason.fromValue(climatisationReason);
	}

	/**
	 * Stores the enum's wire string; a null argument throws NullPointerException.
	 */
	public void setClimatisationState(ClimatisationState climatisationState) {
		this.climatisationState = climatisationState.value;
	}

	/**
	 * A shallow copy is enough, since every field is an int or a string.
	 */
	@Override
	public ClimatisationStatusData clone() {
		ClimatisationStatusData f;
		try {
			f = (ClimatisationStatusData) super.clone();
		} catch (CloneNotSupportedException e) {
			f = new ClimatisationStatusData();
			f.climatisationStateErrorCode = climatisationStateErrorCode;
			f.remainingClimatisationTime = remainingClimatisationTime;
			f.climatisationState = climatisationState;
			f.climatisationReason = climatisationReason;

			// just do this in case of error
			L.e(e);
		}

		return f;
	}

}
