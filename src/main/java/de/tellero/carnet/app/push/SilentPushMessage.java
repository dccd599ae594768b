/*
 * Carries the vin and type of one silent push, with checks that match it to the current vehicle.
 */
package de.tellero.carnet.app.push;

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

	public boolean isValid() {
		// A null or empty vin counts as invalid.
		return vin != null && !vin.isEmpty();
	}

	public boolean isSameVin(String currentVin) {
		// False when this message has no vin; a null current vin also gives false through equals.
		return vin != null && vin.equals(currentVin);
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
		 * Matches constant names case-insensitively, so "RCLIMA_V1_SETTINGSCHANGED" gives
		 * rclima_v1_settingschanged; null or unknown text gives unsupported.
		 */
		public static SilentPushType fromString(String string) {
			if (string == null)
				return unsupported;
			for (SilentPushType type : values())
				if (type.name().equalsIgnoreCase(string))
					return type;

			return unsupported;
		}
	}
}
