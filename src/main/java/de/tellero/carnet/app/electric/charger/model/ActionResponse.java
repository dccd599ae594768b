/*
 * Reads a command reply from an XML "action" element, adding id, state and error code to Action.
 * Each call converts the raw state string again and sorts it into isSuccessful and
 * shouldPollAgain. The pending states belong to both groups.
 */
package de.tellero.carnet.app.electric.charger.model;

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

    public String getErrorCode() {
        return errorCode;
    }

    public ActionState getActionState() {
        return ActionState.fromValue(actionState);
    }

    public String getActionId() {
        return actionId;
    }


    /**
     * The pending states QUEUED and FETCHED count as success, as do the two succeeded states.
     * "delayed", "failed" and any unrecognized value give false.
     */
    public boolean isSuccessful() {
        ActionState actionState = getActionState();
        switch (actionState) {
            case FETCHED:
            case QUEUED:
            case SUCCEEDED_DELAYED:
            case SUCCEEDED:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only while the action is QUEUED or FETCHED. Every state that passes here also passes
     * isSuccessful.
     */
    public boolean shouldPollAgain() {
        ActionState actionState = getActionState();
        switch (actionState) {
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

        ActionState(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * A null or unrecognized value maps to UNKNOWN instead of throwing, unlike the type lookup
         * in Action.
         */
        public static ActionState fromValue(String value) {
            for (ActionState e : ActionState.values()) {
                if (e.value.equals(value)) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }
}
