/*
 * Enrollment state of one vehicle for one user, as read from JSON, with the enrollment code and a
 * local invalid flag.
 */
package de.tellero.carnet.oldapp.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleEnrollmentStatus {

    private String vwUserID;

    /**
     * The JSON key is upper-case VIN, so it needs this mapping.
     */
    @JsonProperty("VIN")
    private String vin;

    private String enrollmentCode;
    private EnrollmentStatus enrollmentStatus;
    private boolean invalid;

    public String getVwUserID() {
        return vwUserID;
    }

    public String getVin() {
        return vin;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public EnrollmentStatus getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * This flag is one-way, since no method here clears it again.
     */
    public void markInvalid() {
        this.invalid = true;
    }

    public static enum EnrollmentStatus {
        UNKNOWN, UNENROLLED, INPROCESS, ENROLLMENTCOMPLETE, INACTIVE
    }

}
