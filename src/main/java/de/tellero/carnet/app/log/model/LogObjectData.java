/*
 * Holds an action execution id and name, and defines the two enums LogObject stores: the channel a
 * task used and its outcome.
 */
package de.tellero.carnet.app.log.model;

public class LogObjectData {
    private String actionExecutionId;

    private String actionName;

    public String getActionExecutionId() {
        return actionExecutionId;
    }

    public void setActionExecutionId(String actionExecutionId) {
        this.actionExecutionId = actionExecutionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public enum Interface {
        SERVER,
        WATCH,
        PUSH
    }

    /**
     * DebugLogItemView colours ERROR, POLLING, SUCCESS and UPDATING distinctly and shows the rest
     * gray.
     */
    public enum State {
        NO_RESPONSE,
        POLLING,
        SUCCESS,
        UPDATING,
        ERROR,
        UNKNOWN
    }
}
