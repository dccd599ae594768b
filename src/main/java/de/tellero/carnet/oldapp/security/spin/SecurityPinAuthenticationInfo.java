/*
 * Response of requestSecurityPinAuthentication, filled by Jackson through its setters. It holds a
 * security token plus the data needed to compute the PIN hash.
 */
package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("securityPinAuthInfo")
public class SecurityPinAuthenticationInfo {

    public static class SecurityPinTransmission {

        /**
         * Hex string that SecurityPinUtils uses as the PBKDF2 salt when it derives the key from
         * the PIN.
         */
        private String userChallenge;

        /**
         * Hex string hashed together with the derived key, then copied into
         * SecurityPinAuthentication.
         */
        private String challenge;

        /**
         * Kept as text. SecurityPinService parses it to an int with a fallback of 1, and
         * SecurityPinUtils accepts only version 1.
         */
        private String hashProcedureVersion;

        public String getUserChallenge() {
            return userChallenge;
        }

        public void setUserChallenge(String userChallenge) {
            this.userChallenge = userChallenge;
        }

        @SuppressWarnings("unused")
        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        @SuppressWarnings("unused")
        public String getHashProcedureVersion() {
            return hashProcedureVersion;
        }

        public void setHashProcedureVersion(String hashProcedureVersion) {
            this.hashProcedureVersion = hashProcedureVersion;
        }
    }

    private String securityToken;
    /**
     * Defaults to an empty instance, so a response that omits it leaves null strings instead of a
     * null transmission.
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

}
