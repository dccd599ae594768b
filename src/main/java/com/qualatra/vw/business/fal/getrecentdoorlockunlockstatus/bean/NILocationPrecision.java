package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean;

/**
 * Precision of a reported position. precisionInMeters is a primitive, so it reads 0.0 until set
 * and cannot tell a missing value from zero.
 */
public class NILocationPrecision {

    private double precisionInMeters;
    private String precisionTrueness;

    /**
     * Gets the precisionInMeters.
     *
     * @return the precisionInMeters
     */
    public double getPrecisionInMeters() {
        return precisionInMeters;
    }

    /**
     * Sets the precisionInMeters.
     *
     * @param precisionInMeters the new precisionInMeters
     */
    public void setPrecisionInMeters(double precisionInMeters) {
        this.precisionInMeters = precisionInMeters;
    }

    /**
     * Gets the precisionTrueness.
     *
     * @return the precisionTrueness
     */
    public String getPrecisionTrueness() {
        return precisionTrueness;
    }

    /**
     * Sets the precisionTrueness.
     *
     * @param precisionTrueness the new precisionTrueness
     */
    public void setPrecisionTrueness(String precisionTrueness) {
        this.precisionTrueness = precisionTrueness;
    }
}
