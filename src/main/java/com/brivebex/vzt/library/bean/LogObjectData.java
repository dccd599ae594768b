/*
 * Holds an action execution id and action name, and declares the State and Interface enums that
 * LogObject keeps in its columns.
 */
package com.brivebex.vzt.library.bean;

public class LogObjectData {


    private String actionExecutionId;
    private String actionName;


    /**
     * 接口状态
     */
    public enum State {
        NO_RESPONSE,    //相应错误
        POLLING,        //轮询
        SUCCESS,        //成功
        UPDATING,
        ERROR,
        UNKNOWN
    }

    /**
     * Like State, stored by LogObject in an ORMLite enum column, which by default saves the
     * constant's name, so renaming a constant breaks existing rows.
     */
    public enum Interface {
        SERVER,
        WATCH,
        PUSH
    }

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
