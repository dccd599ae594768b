/*
 * Response of the auth-requested call, read from under the securityPinAuthInfo root. It holds the
 * security token to send back and the challenge data used to hash the PIN. SecurityPinService
 * reads the challenge, the userChallenge and the hashProcedureVersion to compute the response, and
 * then builds SecurityPinAuthentication from this same object.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("securityPinAuthInfo")
public class SecurityPinAuthenticationInfo {

    private String securityToken;
    /**
     * Defaults to an empty transmission, so a response without this element leaves the field
     * non-null with null fields.
     */
    private SecurityPinTransmission securityPinTransmission = new SecurityPinTransmission();

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public SecurityPinTransmission getSecurityPinTransmission() {
        return securityPinTransmission;
    }

    public void setSecurityPinTransmission(SecurityPinTransmission securityPinTransmission) {
        this.securityPinTransmission = securityPinTransmission;
    }

    public static class SecurityPinTransmission {

        private String challenge;
        /**
         * Kept as the backend's string. SecurityPinService parses it to an int and falls back to 1
         * when parsing fails.
         */
        private String hashProcedureVersion;
        private String userChallenge;

        public String getUserChallenge() {
            return userChallenge;
        }

        public void setUserChallenge(String userChallenge) {
            this.userChallenge = userChallenge;
        }

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public String getHashProcedureVersion() {
            return hashProcedureVersion;
        }

        public void setHashProcedureVersion(String hashProcedureVersion) {
            this.hashProcedureVersion = hashProcedureVersion;
        }
    }
}
