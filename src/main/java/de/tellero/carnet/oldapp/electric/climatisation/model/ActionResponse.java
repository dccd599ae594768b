/*
 * Server reply to an action, read from an "action" XML element. It adds a state, an ID and an
 * error code to the inherited type and settings. The state string maps to ActionState, and any
 * unknown text becomes UNKNOWN. Callers use isSuccessful and shouldPollAgain to decide whether the
 * request was accepted and whether to ask again.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Response to an action, carrying its state.
 *
 */
@Root(name = "action")
public class ActionResponse extends Action {

	public enum ActionState {
		QUEUED("queued"), //
		FETCHED("fetched"), //
		DELAYED("delayed"), //
		UNFETCHED("unfetched"), //
		CANCELLED("cancelled"), //
		SUCCEEDED("succeeded"), //
		FAILED("failed"), //

		SUCCEEDED_DELAYED("succeededDelayed"), //
		FAILED_DELAYED("failedDelayed"), //
		ERROR("error"), //

		UNKNOWN("unknown");

		private final String value;

		ActionState(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * A null or unrecognised state, for example a missing actionState element, gives UNKNOWN
		 * instead of throwing.
		 */
		public static ActionState fromValue(String value) {
			for (ActionState c : ActionState.values()) {
				if (c.value.equals(value)) {
					return c;
				}
			}
			return UNKNOWN;
		}
	}

	@Element(required = false)
	private String actionState;

	@Element(required = false)
	private String actionId;

	@Element(required = false)
	private String errorCode;

	public ActionResponse() {
	}

	public ActionState getActionState() {
		return ActionState.fromValue(actionState);
	}

	public String getActionId() {
		return actionId;
	}

	/**
	 * The accepted states include the still-pending QUEUED and FETCHED, so true does not mean the
	 * action has finished; DELAYED, UNKNOWN and the failure states give false.
	 */
	public boolean isSuccessful() {
		switch (getActionState()) {
		case FETCHED:
		case QUEUED:
		case SUCCEEDED_DELAYED:
		case SUCCEEDED:
			return true;
		default:
			return false;
		}
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * True only for the two pending states, which are also counted as successful above, so a
	 * caller can tell accepted from finished by checking both.
	 */
	public boolean shouldPollAgain() {
		switch (getActionState()) {
		case FETCHED:
		case QUEUED:
			return true;
		default:
			return false;
		}
	}

}
