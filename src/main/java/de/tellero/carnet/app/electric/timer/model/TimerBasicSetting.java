/*
 * Simple XML model of the basic timer setting: an optional timestamp attribute, the heater source
 * as a raw string, and two int elements. The int elements read as 0 when absent. getHeaterSource
 * converts the string on every call, so an unknown value comes back as UNKNOWN. @Order fixes
 * heaterSource before chargeMinLimit on output; targetTemperature is not listed there.
 */
package de.tellero.carnet.app.electric.timer.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"heaterSource", "chargeMinLimit"})
public class TimerBasicSetting implements Cloneable {
	public static final String TIMER_BASIC_SETTING_HEATER_SOURCE = "heaterSource";
	public static final String TIMER_BASIC_SETTING_HEATER_TARGET_TEMPERATURE = "targetTemperature";

	public static final String TIMER_BASIC_SETTING_HEATER_CHARGE_MIN_LIMIT = "chargeMinLimit";

	@Attribute(name = "timestamp", required = false)
	private String timestamp;

	@Element(required = false, name = TIMER_BASIC_SETTING_HEATER_SOURCE)
	private String heaterSource;

	@Element(required = false, name = TIMER_BASIC_SETTING_HEATER_CHARGE_MIN_LIMIT)
	private int chargeMinLimit;

	@Element(required = false, name = TIMER_BASIC_SETTING_HEATER_TARGET_TEMPERATURE)
	private int targetTemperature;

	public HeaterSource getHeaterSource() {
		// Null or unmatched text maps to HeaterSource.UNKNOWN.
		return HeaterSource.fromValue(heaterSource);
	}

	public int getChargeMinLimit() {
		return chargeMinLimit;
	}

	public void setChargeMinLimit(int chargeMinLimit) {
		this.chargeMinLimit = chargeMinLimit;
	}

	public void resetTimestamp() {
		// With timestamp null, the optional attribute is left out when the setting is written.
		timestamp = null;
	}

	public int getTargetTemperature() {
		return targetTemperature;
	}

	@Override
	public TimerBasicSetting clone() {
		TimerBasicSetting cloned;
		try {
			// Every field is a String or an int, so a shallow copy is a full copy.
			cloned = (TimerBasicSetting) super.clone();
		} catch (Exception exception) {
			// The fallback copies all four fields by hand and logs the exception.
			cloned = new TimerBasicSetting();
			cloned.timestamp = this.timestamp;
			cloned.heaterSource = this.heaterSource;
			cloned.chargeMinLimit = this.chargeMinLimit;
			cloned.targetTemperature = this.targetTemperature;
			L.e(exception);
		}

		return cloned;
	}

}
