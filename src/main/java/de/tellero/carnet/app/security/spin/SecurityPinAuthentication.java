/*
 * Request body for completing S-PIN authentication; @JsonRootName names its wrapper element. It
 * copies the security token from the server's auth info and pairs that info's challenge with the
 * computed response.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("securityPinAuthentication")
public class SecurityPinAuthentication {

    private String securityToken;
    private SecurityPin securityPin;

    /**
     * SecurityPinService passes the computed challenge response here, never the plain PIN. info
     * must carry a transmission object, because its challenge is read at once.
     */
    public SecurityPinAuthentication (SecurityPinAuthenticationInfo info, String securityPinResponse) {
        this.securityToken = info.getSecurityToken();
        this.securityPin = new SecurityPin(info.getSecurityPinTransmission().getChallenge(), securityPinResponse);
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public SecurityPin getSecurityPin() {
        return securityPin;
    }

    public static class SecurityPin {

        private String challenge;
        private String securityPinHash;

        public SecurityPin(String challenge, String securityPinHash) {
            this.challenge = challenge;
            this.securityPinHash = securityPinHash;
        }

        public String getChallenge() {
            return challenge;
        }

        public String getSecurityPinHash() {
            return securityPinHash;
        }
    }
}
