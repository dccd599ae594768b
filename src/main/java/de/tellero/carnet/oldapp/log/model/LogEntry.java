/*
 * OrmLite row for the logentry table holding one text and its timestamp. Its fields are set once
 * by the constructor and only read afterwards.
 */
package de.tellero.carnet.oldapp.log.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * One message logged while an action (LogObject) runs; linked to it by the task execution id.
 */
@DatabaseTable(tableName = "logentry")
public class LogEntry implements Serializable {

    /**
     * The database assigns this on insert, and it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Indexed because entries are looked up by this id. A null value fails the insert.
     */
    @DatabaseField(canBeNull = false, index = true)
    private String taskExecutionId;

    @DatabaseField
    private String text;

    /**
     * A required column, so an entry with no time cannot be saved.
     */
    @DatabaseField(canBeNull = false)
    private Date time;

    /** For OrmLite. */
    LogEntry() {
    }

    public LogEntry(String taskExecutionId, String text, Date time) {
        this.taskExecutionId = taskExecutionId;
        this.text = text;
        this.time = time;
    }

    public String getTaskExecutionId() {
        return taskExecutionId;
    }

    public String getText() {
        return text;
    }

    public Date getTime() {
        return time;
    }
}
