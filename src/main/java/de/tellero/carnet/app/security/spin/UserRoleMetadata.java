/*
 * Role metadata read by Jackson, holding a security level, content and a raw status string. The
 * status is parsed on every access, so the disabled checks always reflect the current string. A
 * role counts as disabled only for the two DISABLED_ statuses.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("role")
public class UserRoleMetadata {

  private String securityLevel;
  private String content;
  private String status;

  public String getSecurityLevel() {
    return securityLevel;
  }

  public String getContent() {
    return content;
  }
  public Status getStatus(){
    return Status.forString(status);
  }

  public boolean isDisabled(){
    return isHmiDisabled() || isSpinDisabled();
  }
  public boolean isHmiDisabled(){
    return Status.DISABLED_HMI == getStatus();
  }

  public boolean isSpinDisabled(){
    return Status.DISABLED_SPIN == getStatus();
  }

  public enum Status {
  ENABLED,
  DISABLED_HMI,
  DISABLED_SPIN,
  UNKNOWN;

  /**
   * The match ignores case, so "disabled_spin" gives DISABLED_SPIN. A null or unmatched string
   * never equals any name and yields UNKNOWN.
   */
  public static Status forString(String role){
    for (Status status: values()){
      if (status.name().equalsIgnoreCase(role)){
        return status;
      }
    }
    return UNKNOWN;
  }
}
}
