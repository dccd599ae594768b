/*
 * Holds the two enums that LogObject stores for a row's interface and task state, plus a plain
 * bean carrying an action execution id and an action name.
 */
package de.tellero.carnet.oldapp.log.model;

public class LogObjectData {
    public enum Interface {SERVER, WATCH, PUSH}

    ;

    /**
     * DebugLogItemView gives ERROR, POLLING, SUCCESS and UPDATING their own colours. NO_RESPONSE
     * and UNKNOWN fall through to grey.
     */
    public enum State {NO_RESPONSE, POLLING, SUCCESS, UPDATING, ERROR, UNKNOWN}

    ;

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
}
