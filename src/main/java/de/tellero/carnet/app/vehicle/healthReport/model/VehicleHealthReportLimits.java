/*
 * Carries the report-creation quota, total and remaining, read from response headers, plus a flag
 * marking the data unusable. The String setters parse header text; on any parse failure, including
 * a null header, they store -1 and set the flag. Callers should check isInvalid before trusting
 * the counts. The flag is sticky: a later successful parse does not clear it, only
 * setInvalid(false) does.
 */
package de.tellero.carnet.app.vehicle.healthReport.model;

import de.tellero.carnet.app.utils.L;

public class VehicleHealthReportLimits implements Cloneable {

    private int creationTaskLimit;
    private int creationTaskRemaining;
    private boolean isInvalid;

    public boolean isCreationTaskLimitZero() {
        return creationTaskLimit == 0;
    }

    public boolean isCreationTaskRemainingZero() {
        return creationTaskRemaining == 0;
    }

    public int getCreationTaskLimit() {
        return creationTaskLimit;
    }

    public int getCreationTaskRemaining() {
        return creationTaskRemaining;
    }

    /**
     * Overloads: the String form parses and may set the invalid flag, while the int form stores
     * the value as given and never touches the flag.
     */
    public void setCreationTaskLimit(String creationTaskLimit) {
        this.creationTaskLimit = convertToInteger(creationTaskLimit);
    }

    public void setCreationTaskRemaining(String creationTaskRemaining) {
        this.creationTaskRemaining = convertToInteger(creationTaskRemaining);
    }

    public void setCreationTaskLimit(int creationTaskLimit) {
        this.creationTaskLimit = creationTaskLimit;
    }

    public void setCreationTaskRemaining(int creationTaskRemaining) {
        this.creationTaskRemaining = creationTaskRemaining;
    }

    /**
     * No lower bound: at 0 this moves to -1, the same number a failed parse leaves behind.
     */
    public void decrementTasksRemaining() {
        creationTaskRemaining--;
    }

    /**
     * Example: "5" returns 5; "abc" or null throws inside parseInt, gets logged, sets isInvalid,
     * and falls through to return -1.
     */
    private int convertToInteger(String intValue) {
        try {
            return Integer.parseInt(intValue);
        } catch (Exception e) {
            L.e(e);
            isInvalid = true;
        }

        return -1;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    @Override
    public VehicleHealthReportLimits clone() {
        VehicleHealthReportLimits vehicleHealthReportLimits;
        try {
            // Because the class implements Cloneable, super.clone makes a shallow copy of all
            // three primitive fields.
            vehicleHealthReportLimits = (VehicleHealthReportLimits) super.clone();
        } catch (Exception e) {
            vehicleHealthReportLimits = new VehicleHealthReportLimits();
            vehicleHealthReportLimits.creationTaskLimit = creationTaskLimit;
            vehicleHealthReportLimits.creationTaskRemaining = creationTaskRemaining;
            L.e(e);
        }

        return vehicleHealthReportLimits;
    }
}
