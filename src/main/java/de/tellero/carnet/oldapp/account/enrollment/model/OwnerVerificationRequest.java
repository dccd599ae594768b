/*
 * Describes an ownership check that is written as JSON under the keys Confirmation, Odom and IdP,
 * and null values are left out.
 */
package de.tellero.carnet.oldapp.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OwnerVerificationRequest {

    @JsonProperty("Confirmation")
    private boolean confirmation;

    /**
     * A null odometer is omitted from the JSON, while Confirmation is always written because a
     * primitive boolean is never null.
     */
    @JsonProperty("Odom")
    private String odometer;

    @JsonProperty("IdP")
    private String identityProvider;

    /**
     * @return True if the ownership should be confirmed, false otherwise.
     */
    public boolean getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(boolean confirmation) {
        this.confirmation = confirmation;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    /**
     * True only for a non-empty reading, so null or "" give false and "12345" gives true.
     */
    public boolean isMileageBasedVerification() {
        return odometer != null && !odometer.isEmpty();
    }

}
