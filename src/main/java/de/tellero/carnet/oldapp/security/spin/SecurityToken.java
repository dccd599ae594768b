package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Token the back-end issues after a correct S-PIN; sent along with the secured operation.
 */
@JsonRootName("securityToken")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityToken {

    private String securityToken;

    public String getToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
