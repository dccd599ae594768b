/*
 * Server reply to an action, read from an "action" root element. It adds id, state and error code
 * to the inherited type and settings. The state string is mapped leniently to ActionState, and two
 * switches classify it as successful and as still pending.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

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

    public ActionResponse.ActionState getActionState() {
        return ActionResponse.ActionState.fromValue(actionState);
    }

    public String getActionId() {
        return actionId;
    }

    /**
     * FETCHED and QUEUED count as successful while shouldPollAgain also reports them as pending.
     * Every other state, UNKNOWN included, is unsuccessful.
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

    /**
     * Only the two pending states ask for another poll. DELAYED and UNFETCHED do not.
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
        QUEUED("queued"), FETCHED("fetched"), DELAYED("delayed"), UNFETCHED("unfetched"), CANCELLED
                ("cancelled"), SUCCEEDED(
                "succeeded"), FAILED("failed"), SUCCEEDED_DELAYED("succeededDelayed"), FAILED_DELAYED
                ("failedDelayed"), ERROR("error"), UNKNOWN("unknown");

        private final String value;

        ActionState(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Unlike ChargerActionType.fromValue, a null or unmatched value gives UNKNOWN rather than
         * throwing. So getActionState never returns null and the switches cannot hit a null enum.
         */
        public static ActionState fromValue(String value) {
            for (ActionState actionState : ActionState.values()) {
                if (actionState.value.equals(value)) {
                    return actionState;
                }
            }
            return UNKNOWN;
        }
    }
}
