/*
 * An ORMLite row of table "logentry": each saved message gets a generated id, a required and
 * indexed task execution id, and a required time. The package-private no-argument constructor lets
 * ORMLite create instances when reading rows.
 */
package de.tellero.carnet.app.log.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * One message logged during an action; linked to its LogObject through the task execution id.
 */
@DatabaseTable(tableName = "logentry")
public class LogEntry implements Serializable {

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * The index serves queries that select the entries of one task execution.
     */
    @DatabaseField(index = true, canBeNull = false)
    private String taskExecutionId;

    @DatabaseField
    private String text;

    @DatabaseField(canBeNull = false)
    private Date time;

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
