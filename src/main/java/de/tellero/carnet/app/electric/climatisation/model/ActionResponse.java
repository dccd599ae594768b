/*
 * Reads a command's reply from an "action" element, adding id, state and error code to the
 * inherited type and settings. State text maps to ActionState, with null or unrecognized text
 * becoming UNKNOWN. Two checks derive from that state: whether the command counts as successful,
 * and whether it is still pending so the caller should query again.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "action")
public class ActionResponse extends Action {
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
     * FETCHED and QUEUED count as successful even though they are not final; DELAYED, FAILED,
     * CANCELLED, ERROR and UNKNOWN all give false.
     */
    public boolean isSuccessful() {
        switch (getActionState()) {
            case FETCHED:
            case QUEUED:
            case SUCCEEDED:
            case SUCCEEDED_DELAYED:
                return true;
            default:
                return false;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * True only for the two in-progress states, a subset of those isSuccessful accepts, so a
     * pending action passes both checks.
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

    public enum ActionState {

        QUEUED("queued"),
        FETCHED("fetched"),
        DELAYED("delayed"),
        UNFETCHED("unfetched"),
        CANCELLED("cancelled"),
        SUCCEEDED("succeeded"),
        FAILED("failed"),
        SUCCEEDED_DELAYED("succeededDelayed"),
        FAILED_DELAYED("failedDelayed"),
        ERROR("error"),
        UNKNOWN("unknown");

        private final String value;

        ActionState(String v) {
            value = v;
        }

        public static ActionState fromValue(String value) {
            for (ActionState actionState : ActionState.values()) {
                if (actionState.value.equals(value)) {
                    return actionState;
                }
            }
            return UNKNOWN;
        }

        public String value() {
            return value;
        }
    }
}
