/*
 * Vehicle allocation as read from JSON, giving the user ID, VIN, verification mode, legal texts
 * and articles, plus a local invalid flag.
 */
package de.tellero.carnet.oldapp.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.tellero.carnet.app.account.enrollment.model.EnrollmentLegalText;
import java.util.ArrayList;
import java.util.List;

public class VehicleAllocation {

    private String vwUserID;
    private String vin;

    /**
     * The name is set explicitly because Jackson would otherwise derive the property name toO from
     * the isToO() getter.
     */
    @JsonProperty("isToO")
    private boolean isToO;
    private boolean isWLAN;
    private boolean invalid;

    private VerificationMode verificationMode;

    @JsonProperty("legalText")
    private List<EnrollmentLegalText> legalTexts;

    private List<EnrollmentArticle> articles;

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
     * This getter and getLegalTexts both return a new empty list when the field is missing, so
     * callers can iterate without null checks, but items added to that list are not kept.
     */
    public List<EnrollmentArticle> getArticles() {
        return articles == null ? new ArrayList<EnrollmentArticle>() : articles;
    }

    public List<EnrollmentLegalText> getLegalTexts() {
        return legalTexts == null ? new ArrayList<EnrollmentLegalText>() : legalTexts;
    }

    /**
     * Returns the verification mode given in the allocation or VerificationMode.UNKNOWN if the
     * verification type is unknown
     *
     * @return A VerificationMode
     */
    public VerificationMode getVerificationMode() {
        // Any value other than the two known modes, including null from a missing JSON value, is
        // reported as UNKNOWN.
        if (verificationMode == VerificationMode.P_INITENROLLMENTCODE || verificationMode == VerificationMode.P_MILAGEENROLLMENT) {
            return verificationMode;
        }

        return VerificationMode.UNKNOWN;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * Sets the flag one way only, and nothing here resets it to false.
     */
    public void markInvalid() {
        this.invalid = true;
    }

    public enum VerificationMode {
        P_MILAGEENROLLMENT, P_INITENROLLMENTCODE, UNKNOWN
    }

}
