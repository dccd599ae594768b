package de.tellero.carnet.app.account.enrollment.model;

/**
 * A legal text the user accepts while enrolling a vehicle: its kind, version and where to read it.
 */
public class EnrollmentLegalText {

    private String type;
    private String version;
    private String url;

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
