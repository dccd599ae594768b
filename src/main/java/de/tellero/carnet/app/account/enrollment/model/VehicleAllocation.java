/*
 * Holds a vehicle allocation answer read by Jackson, with isToO and legalText mapped by explicit
 * keys, plus a local invalid flag. The getters shield callers from missing data: absent lists come
 * back empty, and any verification mode other than the two known ones comes back as UNKNOWN.
 */
package de.tellero.carnet.app.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class VehicleAllocation {

    public enum VerificationMode {
        P_MILAGEENROLLMENT, P_INITENROLLMENTCODE, UNKNOWN;
    }

    private String vwUserID;
    private boolean isWLAN;
    @JsonProperty("isToO")
    private boolean isToO;
    private String vin;
    private List<EnrollmentArticle> articles;
    @JsonProperty("legalText")
    private List<EnrollmentLegalText> legalTexts;

    private VerificationMode verificationMode;

    /**
     * markInvalid only ever sets this to true; nothing in this class resets it.
     */
    private boolean invalid;

    public String getVwUserID() {
        return vwUserID;
    }

    public String getVin() {
        return vin;
    }

    public boolean isToO() {
        return isToO;
    }

    /**
     * Returns a new empty list when articles are absent, so anything added to that list is not
     * kept in this object.
     */
    public List<EnrollmentArticle> getArticles() {
        return articles == null ? new ArrayList<>() : articles;
    }

    public List<EnrollmentLegalText> getLegalTexts() {
        return legalTexts == null ? new ArrayList<>() : legalTexts;
    }

    public VerificationMode getVerificationMode() {
        // A null mode or UNKNOWN maps to UNKNOWN, so callers only ever see the two known modes or
        // UNKNOWN.
        if(verificationMode == VerificationMode.P_INITENROLLMENTCODE || verificationMode == VerificationMode.P_MILAGEENROLLMENT) {
            return verificationMode;
        }
        else {
            return VerificationMode.UNKNOWN;
        }
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void markInvalid() {
        invalid = true;
    }
}
