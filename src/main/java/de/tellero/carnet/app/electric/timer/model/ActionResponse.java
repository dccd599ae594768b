/*
 * Reads the server's reply to an action. The actionState string is turned into an ActionState on
 * each call, and isSuccessful and shouldPollAgain sort those states into accepted and still
 * pending.
 */
package de.tellero.carnet.app.electric.timer.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "action", strict = false)
public class ActionResponse extends Action {

	public enum ActionState {
		QUEUED("queued"), FETCHED("fetched"), DELAYED("delayed"), UNFETCHED("unfetched"), CANCELLED("cancelled"), SUCCEEDED(
				"succeeded"), FAILED("failed"), SUCCEEDED_DELAYED("succeededDelayed"), FAILED_DELAYED(
				"failedDelayed"), ERROR("error"), UNKNOWN("unknown");

		private final String value;

		ActionState(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Unlike TimerActionType.fromValue, an unmatched or null string maps to UNKNOWN instead of
		 * throwing.
		 */
		public static ActionState fromValue(String value) {
			for (ActionState v : ActionState.values()) {
				if (v.value.equals(value)) {
					return v;
				}
			}

			return UNKNOWN;
		}
	}

	@Element(required = false)
	private String actionId;

	@Element(required = false)
	private String actionState;

	@Element(required = false)
	private String errorCode;

	public ActionState getActionState() {
		return ActionState.fromValue(actionState);
	}

	public String getActionId() {
		return actionId;
	}

	/**
	 * Queued and fetched count as successful even though not finished; delayed, unfetched,
	 * cancelled, failed, error and unknown all return false.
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
	 * Only the two pending states ask for another poll; SUCCEEDED_DELAYED counts as successful but
	 * ends polling.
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
