/*
 * Database row for one task execution, mapped by ORMLite through its @DatabaseField annotations.
 * The static constants name columns for queries. taskExecutionId is unique and non-null, and id is
 * generated on insert. The attached list of log entries is held in memory only, and the two enum
 * columns take their values from LogObjectData.State and LogObjectData.Interface.
 */
package com.brivebex.vzt.library.bean;

import de.tellero.carnet.app.log.model.LogEntry;

import com.brivebex.vzt.library.other.ToStringBuilder;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.util.List;

public class LogObject {
    /**
     * These strings equal the Java field names, which ORMLite uses as column names when no
     * columnName is given, so renaming a field must be mirrored here.
     */
    public static final String ID_FIELD = "id";
    public static final String LOG_INTERFACE = "logInterface";
    public static final String TASK_EXECUTION_ID_FIELD = "taskExecutionId";

    /********************************************************
     * 数据库结构
     *---------------------------------------------
     * | id | taskExecutionId | logInterface  | state
     *  title    | user   |  time   |  stage        |
     *---------------------------------------------
     *********************************************************/

    @DatabaseField(canBeNull = false, index = true, unique = true)
    private String taskExecutionId;

    @DatabaseField(canBeNull = false)
    private LogObjectData.Interface logInterface;


    @DatabaseField
    private LogObjectData.State state;


    @DatabaseField(canBeNull = false)
    private String stage;

    @DatabaseField
    private String title;

    @DatabaseField(canBeNull = false)
    private String user;

    /**
     * Set by ORMLite when the row is created; 0 before that.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false)
    private Date time;

    private List<LogEntry> logEntities;

    /**
     * Package-private no-argument constructor that ORMLite calls when it builds objects from rows.
     */
    LogObject() {
    }

    /**
     * Leaves user and stage unset, though both columns are non-null.
     */
    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String title, Date time) {
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        this.title = title;
        this.time = time;
    }

    /**
     * Leaves logInterface, stage, user and time unset although their columns are non-null, so they
     * must be filled before insert.
     */
    public LogObject(String taskExecutionId) {
        this.taskExecutionId = taskExecutionId;
    }

    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String actionExecutionId, String user, Date time, String stage) {
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        // actionExecutionId is stored in the title column.
        this.title = actionExecutionId;
        this.user = user;
        this.time = time;
        this.stage = stage;
    }

    public static String getIdField() {
        return ID_FIELD;
    }

    public static String getTaskExecutionIdField() {
        return TASK_EXECUTION_ID_FIELD;
    }

    /**
     * Returns the column-name constant, not this row's interface; getInterface gives the value.
     */
    public static String getLogInterface() {
        return LOG_INTERFACE;
    }

    public void setLogInterface(LogObjectData.Interface logInterface) {
        this.logInterface = logInterface;
    }

    public LogObjectData.State getState() {
        return state;
    }

    public void setState(LogObjectData.State state) {
        this.state = state;
    }

    public List<LogEntry> getLogEntities() {
        return logEntities;
    }

    public void setLogEntities(List<LogEntry> logEntities) {
        this.logEntities = logEntities;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public LogObjectData.State getTaskState() {
        // Reads the same field as getState; setTaskState and setState likewise write one field.
        return state;
    }

    public void setTaskState(LogObjectData.State state) {
        this.state = state;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskExecutionId() {
        return taskExecutionId;
    }

    public void setTaskExecutionId(String taskExecutionId) {
        this.taskExecutionId = taskExecutionId;
    }

    public LogObjectData.Interface getInterface() {
        return logInterface;
    }

    public void setInterface(LogObjectData.Interface logInterface) {
        this.logInterface = logInterface;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
