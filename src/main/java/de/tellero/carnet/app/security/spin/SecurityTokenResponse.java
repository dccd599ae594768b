/*
 * Holds a single security token string, mapped by Jackson under the root name securityToken when
 * root wrapping is enabled. The property is named securitytoken, all lower case, after its
 * accessors.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("securityToken")
public class SecurityTokenResponse {

  private String securitytoken;

  public SecurityTokenResponse(String securitytoken) {
    this.securitytoken = securitytoken;
  }

  public String getSecuritytoken() {
    return securitytoken;
  }

  public void setSecuritytoken(String securitytoken) {
    this.securitytoken = securitytoken;
  }
}
