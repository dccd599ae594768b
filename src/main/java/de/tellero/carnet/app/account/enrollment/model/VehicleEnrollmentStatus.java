/*
 * Enrollment status of one vehicle for a user, read by Jackson with the VIN taken from the JSON
 * key VIN, plus a local invalid flag.
 */
package de.tellero.carnet.app.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleEnrollmentStatus {

    public enum EnrollmentStatus {
        UNKNOWN, UNENROLLED, INPROCESS, ENROLLMENTCOMPLETE, INACTIVE
    }


    private String vwUserID;
    @JsonProperty("VIN")
    private String vin;
    private String enrollmentCode;
    /**
     * Stays null when the response lacks it. Unlike the verification mode in VehicleAllocation, no
     * UNKNOWN is substituted here.
     */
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
     * One-way switch: it sets invalid to true, and nothing in this class clears it.
     */
    public void markInvalid() {
        invalid = true;
    }
}
