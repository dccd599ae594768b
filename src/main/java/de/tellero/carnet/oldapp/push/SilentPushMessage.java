/*
 * Carries a silent push's target VIN and its type, and parses type names into the enum.
 */
package de.tellero.carnet.oldapp.push;

public class SilentPushMessage {
	private String vin;
	private SilentPushType silentPushType;

	public SilentPushMessage(String vin, SilentPushType silentPushType) {
		this.vin = vin;
		this.silentPushType = silentPushType;
	}

	public String getVin() {
		return vin;
	}

	public SilentPushType getSilentPushType() {
		return silentPushType;
	}

	/**
	 * A message is valid only when its VIN is non-null and non-empty.
	 */
	public boolean isValid() {
		return vin != null && !vin.isEmpty();
	}

	/**
	 * A null VIN never matches, not even a null argument; otherwise the comparison is
	 * case-sensitive.
	 */
	public boolean isSameVin(String vin) {
		return this.vin != null && this.vin.equals(vin);
	}

  public enum SilentPushType {
	  rbatterycharge_v1_settingschanged,
	  rbatterycharge_v1_socChanged,
	  rbatterycharge_v1_statusdatachanged,
	  rclima_v1_settingschanged,
	  rclima_v1_statusdatachanged,
	  rheating_v1_climasettings_changed,
	  rheating_v1_climastatus_changed,
	  rheating_v1_timersettings_changed,
	  rheating_v1_timerstatus_changed,
	  timerprogramming_v1_settingschanged,
	  timerprogramming_v1_statusdatachanged,
	  unsupported;


	  /**
	   * Names are matched ignoring case, so "RCLIMA_V1_SETTINGSCHANGED" gives
	   * rclima_v1_settingschanged. Null and unknown text give unsupported.
	   */
	  public static SilentPushType fromString(String text) {
		  if (text == null) {
			  return unsupported;
		  } else {
			  for (SilentPushType pushType : SilentPushType.values()) {
				  if (pushType.name().equalsIgnoreCase(text)) {
					  return pushType;
				  }
			  }
			  return unsupported;
		  }
	  }
  }
}
