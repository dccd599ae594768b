/*
 * Holds the XML body for a health-report creation request. It has two optional string elements
 * mapped through Simple XML annotations. The Date constructor fills only the creation timestamp
 * and leaves the fulfilled timestamp null.
 */
package de.tellero.carnet.app.vehicle.healthReport.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Element;

public class VehicleHealthReportCreationTask {

    @Element(name = "taskFulFilled", required = false)
    String taskFulFilled;

    @Element(name = "taskCreated", required = false)
    String taskCreated;

    public VehicleHealthReportCreationTask() {
    }

    public VehicleHealthReportCreationTask(Date taskCreated) {
        // SimpleDateFormat uses the JVM default time zone, and the pattern has no zone offset. The
        // text is local wall-clock time to the millisecond, with nothing saying which zone it is
        // in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        this.taskCreated = format.format(taskCreated);
    }

    public String getTaskCreated() {
        return taskCreated;
    }

    public String getTaskFulFilled() {
        return taskFulFilled;
    }

    public void setTaskFulFilled(String taskFulFilled) {
        this.taskFulFilled = taskFulFilled;
    }

    public void setTaskCreated(String taskCreated) {
        this.taskCreated = taskCreated;
    }

}
