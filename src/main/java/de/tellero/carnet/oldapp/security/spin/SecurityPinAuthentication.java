/*
 * JSON body for completeSecurityPinAuthentication. It pairs the security token and server
 * challenge from a SecurityPinAuthenticationInfo with the hash computed for that challenge. The
 * root name applies when the ObjectMapper wraps root values.
 */
package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("securityPinAuthentication")
public class SecurityPinAuthentication {

    public static class SecurityPin {
        private String challenge;
        private String securityPinHash;

        public SecurityPin(String challenge, String spinHash) {
            this.challenge = challenge;
            this.securityPinHash = spinHash;
        }

        /**
         * Jackson serializes through these getters, because the fields themselves are private.
         */
        @SuppressWarnings("unused")
        public String getChallenge() {
            return challenge;
        }

        @SuppressWarnings("unused")
        public String getSecurityPinHash() {
            return securityPinHash;
        }
    }

    private SecurityPin securityPin;

    private String securityToken;

    /**
     * Requires a non-null info and transmission. spinHash must have been computed from this same
     * challenge, since both are sent together.
     */
    public SecurityPinAuthentication(SecurityPinAuthenticationInfo securityPinAuthenticationInfo, String spinHash) {
        this.securityToken = securityPinAuthenticationInfo.getSecurityToken();
        this.securityPin = new SecurityPin(securityPinAuthenticationInfo.getSecurityPinTransmission().getChallenge(), spinHash);
    }

    @SuppressWarnings("unused")
    public String getSecurityToken() {
        return securityToken;
    }

    @SuppressWarnings("unused")
    public SecurityPin getSecurityPin() {
        return securityPin;
    }
}
