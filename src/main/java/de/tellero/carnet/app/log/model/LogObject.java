/*
 * Stored record of one task execution in the debug log, mapped by OrmLite to the logobject table
 * with one row per unique taskExecutionId. It carries the interface, state, stage, title, user and
 * time of that execution. Its list of LogEntry items is not a column and is filled only when
 * toLogEntities looks them up through DebugLogManager by taskExecutionId. Several accessor pairs
 * reach the same field: getState and getTaskState both read state, and setLogInterface and
 * setInterface both write logInterface.
 */
package de.tellero.carnet.app.log.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import de.tellero.carnet.app.legacy.util.ToStringBuilder;
import de.tellero.carnet.app.log.DebugLogManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "logobject")
public class LogObject extends BaseDaoEnabled implements Serializable {

    /**
     * Column names, exposed for building queries against this table.
     */
    public static final String ID_FIELD = "id";
    public static final String TASK_EXECUTION_ID_FIELD = "taskExecutionId";
    public static final String LOG_INTERFACE = "logInterface";

    public static String getIdField() {
        return ID_FIELD;
    }

    public static String getTaskExecutionIdField() {
        return TASK_EXECUTION_ID_FIELD;
    }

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

    /**
     * Assigned by the database when the row is created; zero until then.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Unique and required: storing a second object with the same taskExecutionId fails, and each
     * row can be found by it.
     */
    @DatabaseField(index = true, unique = true, canBeNull = false)
    private String taskExecutionId;

    @DatabaseField(canBeNull = false)
    private LogObjectData.Interface logInterface;

    @DatabaseField(canBeNull = false)
    private String stage;

    @DatabaseField
    private LogObjectData.State state;

    @DatabaseField
    private String title;

    @DatabaseField(canBeNull = false)
    private String user;

    @DatabaseField(canBeNull = false)
    private Date time;

    /**
     * Not annotated, so it is never stored; it holds only what toLogEntities or setLogEntities put
     * there.
     */
    private List<LogEntry> logEntities;

    /**
     * No-argument constructor that OrmLite uses to build objects when it reads rows.
     */
    LogObject() {
    }

    /**
     * Leaves user and stage null while their columns are declared non-null, so both must be set
     * before the object is stored.
     */
    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String title, Date time) {
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        this.title = title;
        this.time = time;
    }

    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String title, String user, Date time, String stage) {
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        this.title = title;
        this.user = user;
        this.time = time;
        this.stage = stage;
    }

    /**
     * Sets only taskExecutionId; the other non-null columns must be filled before the object is
     * stored.
     */
    public LogObject(String taskExecutionId) {
        this.taskExecutionId = taskExecutionId;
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

    public void setTitle(String text) {
        this.title = text;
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

    public void toLogEntities() {
        // Runs the lookup on every call and replaces whatever list was held before.
        logEntities =
                new DebugLogManager(null).findLogEntitiesById(taskExecutionId);
    }
}
