/*
 * Maps one row of the logobject table through OrmLite and carries it to the debug log list. There
 * is one row per task execution, keyed by a generated id and by a unique, indexed taskExecutionId.
 * logInterface, user, time and stage are declared non-null columns, while state and title may be
 * null. Extending BaseDaoEnabled lets an object create, update or delete its own row once a DAO
 * has been set on it.
 */
package de.tellero.carnet.oldapp.log.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import de.tellero.carnet.oldapp.legacy.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * POJO for representing log list entries in UI.
 */
@DatabaseTable(tableName = "logobject")
public class LogObject extends BaseDaoEnabled implements Serializable {
    public static final String TASK_EXECUTION_ID_FIELD = "taskExecutionId";

    public static final String ID_FIELD = "id";

    public static final String LOG_INTERFACE = "logInterface";

    /**
     * The database assigns this value on insert. It stays 0 on an object that has not been saved.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Because the column is unique, a second object with the same taskExecutionId cannot be
     * inserted. The index speeds up lookups by this value.
     */
    @DatabaseField(canBeNull = false, unique = true, index = true)
    private String taskExecutionId;

    /**
     * OrmLite stores enum columns by constant name by default, so renaming a constant in
     * LogObjectData leaves older rows unreadable.
     */
    @DatabaseField(canBeNull = false)
    private LogObjectData.Interface logInterface;

    @DatabaseField
    private LogObjectData.State state;

    @DatabaseField
    private String title;

    @DatabaseField(canBeNull = false)
    private String user;

    @DatabaseField(canBeNull = false)
    private Date time;

    @DatabaseField(canBeNull = false)
    private String stage;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * The result may be null, since the state column allows null. DebugLogItemView shows a null
     * state in grey.
     */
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

    /**
     * OrmLite needs a no-argument constructor to build objects from query rows. It calls this one
     * by reflection, so package-private access is enough.
     */
    LogObject() {

    }
    /**
     * This constructor leaves user and stage null, and both are non-null columns. Set them before
     * the object is created in the database.
     */
    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String title, Date time){
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        this.title = title;
        this.time = time;
    }

    public LogObject(String taskExecutionId, LogObjectData.Interface logInterface, LogObjectData.State state, String title, String user, Date time, String stage){
        this.taskExecutionId = taskExecutionId;
        this.logInterface = logInterface;
        this.state = state;
        this.title = title;
        this.user = user;
        this.time = time;
        this.stage = stage;
    }

    /**
     * Only taskExecutionId is set. logInterface, user, time and stage must all be filled in before
     * an insert.
     */
    public LogObject(String taskExecutionId) {
        this.taskExecutionId = taskExecutionId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
