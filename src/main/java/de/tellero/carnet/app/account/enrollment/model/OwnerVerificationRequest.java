/*
 * Request body for owner verification, written by Jackson under the keys Confirmation, Odom and
 * IdP. Because of NON_NULL, an unset odometer or identity provider is left out, while the
 * primitive confirmation flag is always written.
 */
package de.tellero.carnet.app.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OwnerVerificationRequest {
    @JsonProperty("Confirmation")
    private boolean confirmation;

    @JsonProperty("Odom")
    private String odometer;

    @JsonProperty("IdP")
    private String identityProvider;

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
     * True only for a non-null, non-empty odometer: "12500" gives true, while null and "" both
     * give false.
     */
    public boolean isMileageBasedVerification() {
        return odometer != null && !odometer.isEmpty();
    }
}
