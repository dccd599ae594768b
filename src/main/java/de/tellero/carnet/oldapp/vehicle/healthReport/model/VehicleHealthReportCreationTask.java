/*
 * Simple XML data holder for a report creation task's two timestamps, kept as strings exactly as
 * serialized. Both elements are optional, so either may be null after reading; the Date
 * constructor fills only taskCreated, and the setters store any string without parsing it.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Element;

public class VehicleHealthReportCreationTask {

    @Element(name = "taskCreated", required = false)
    String taskCreated;

    @Element(name = "taskFulFilled", required = false)
    String taskFulFilled;

    /**
     * Leaves both fields null; Simple XML can use it when building the object from XML.
     */
    public VehicleHealthReportCreationTask() {
    }

    /**
     * Formats with millisecond precision and no zone offset, using Latin digits.
     * taskFulFilled stays null.
     */
    public VehicleHealthReportCreationTask(Date todayDate) {
        // The formatter uses the device's default time zone, so the same Date yields different
        // strings on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        taskCreated = sdf.format(todayDate);
    }

    public String getTaskCreated() {
        return taskCreated;
    }

    public String getTaskFulFilled() {
        return taskFulFilled;
    }

    public void setTaskFulFilled(String dateString) {
        this.taskFulFilled = dateString;
    }

    public void setTaskCreated(String dateString) {
        this.taskCreated = dateString;
    }
}
