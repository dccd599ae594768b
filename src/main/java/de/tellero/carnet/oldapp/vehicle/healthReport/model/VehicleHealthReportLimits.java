/*
 * Holds a vehicle's report creation limit and remaining count, set either as ints or as strings
 * parsed from server data. A string that fails to parse stores -1 and sets the invalid flag, which
 * stays set until setInvalid clears it; the int setters never touch the flag.
 * VehicleHealthReportManager reads isInvalid to choose the log status and whether to reload
 * limits.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.model;

import de.tellero.carnet.oldapp.utils.L;

public class VehicleHealthReportLimits implements Cloneable {

    private int creationTaskLimit;
    private int creationTaskRemaining;
    private boolean isInvalid;

    public boolean isCreationTaskLimitZero() {
        return this.creationTaskLimit == 0;
    }

    public boolean isCreationTaskRemainingZero() {
        return this.creationTaskRemaining == 0;
    }

    public int getCreationTaskLimit() {
        return creationTaskLimit;
    }

    public int getCreationTaskRemaining() {
        return creationTaskRemaining;
    }

    /**
     * For example "5" stores 5, while "abc" or null stores -1 and marks the object invalid.
     */
    public void setCreationTaskLimit(String value) {
        this.creationTaskLimit = convertToInteger(value);
    }

    public void setCreationTaskRemaining(String value) {
        this.creationTaskRemaining = convertToInteger(value);
    }

    public void setCreationTaskLimit(int value) {
        this.creationTaskLimit = value;
    }

    public void setCreationTaskRemaining(int value) {
        this.creationTaskRemaining = value;
    }

    /**
     * No lower bound: from 0 the count becomes -1, after which isCreationTaskRemainingZero returns
     * false.
     */
    public void decrementTasksRemaining() {
        this.creationTaskRemaining--;
    }

    private int convertToInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            L.e(e);
            this.isInvalid = true;
            return -1;
        }
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    /**
     * Object.clone copies all three fields and succeeds because the class implements Cloneable;
     * the catch branch copies only the two counts.
     */
    @Override
    public VehicleHealthReportLimits clone() {
        VehicleHealthReportLimits vehicleHealthReportLimit;
        try {
            vehicleHealthReportLimit = (VehicleHealthReportLimits) super.clone();
        } catch (Exception e) {
            vehicleHealthReportLimit = new VehicleHealthReportLimits();
            vehicleHealthReportLimit.creationTaskLimit = creationTaskLimit;
            vehicleHealthReportLimit.creationTaskRemaining = creationTaskRemaining;
            L.e(e);
        }
        return vehicleHealthReportLimit;
    }
}
