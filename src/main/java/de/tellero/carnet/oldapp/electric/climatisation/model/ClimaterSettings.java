/*
 * XML model of the climatisation settings: target temperature, climatisation without HV power, and
 * heater source, written in that element order. The temperature is held as a deci-Kelvin string
 * and the heater source as its raw wire string, and both are parsed on read. A new instance starts
 * at the default target temperature.
 */
package de.tellero.carnet.oldapp.electric.climatisation.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Climatisation settings.
 *
 */
@Order(elements = { "targetTemperature", "climatisationWithoutHVpower", "heaterSource" })
public class ClimaterSettings implements Cloneable {

	// For reference, 2951 deci-Kelvin is 295.1 − 273.15 = 21.95 °C.
	public static final int DEFAULT_TARGET_TEMPERATRURE_IN_DECIKELVIN = 2951; // 295.1 K

	public enum HeaterSource {
		ELECTRIC("electric"), //
		AUXILIARY("auxiliary"), //
		AUTOMATIC("automatic"), //
		INVALID("invalid"), //
		UNSUPPORTED("unsupported");

		private final String value;

		HeaterSource(String value) {
			this.value = value;
		}

		public static HeaterSource fromValue(String v) {
			for (HeaterSource c : HeaterSource.values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			return INVALID;
		}
	}

	// Both setters write here: the public int setter stores text such as "2951", while the private
	// float setter used by the constructor stores "2951.0"; Float.valueOf reads both.
	@Element(required = false)
	private String targetTemperature;

	@Element(required = false)
	private boolean climatisationWithoutHVpower = false;

	@Element(required = false)
	private String heaterSource;

	public ClimaterSettings() {
		// So a new object always has a target temperature set, unless the XML later overwrites it.
		setTargetTemperatureInDeciKelvin(DEFAULT_TARGET_TEMPERATRURE_IN_DECIKELVIN);
	}

	public void setClimatisationWithoutHVpower(boolean climatisationWithoutHVpower) {
		this.climatisationWithoutHVpower = climatisationWithoutHVpower;
	}

	// Stores the string unchecked; getHeaterSource turns any unknown value into INVALID.
	public void setHeaterSource(String heaterSource) {
		this.heaterSource = heaterSource;
	}

	public void setTargetTemperature(int temperatureInDeciKelvin) {
		this.targetTemperature = String.valueOf(temperatureInDeciKelvin);
	}

	public boolean isClimatisationWithoutHVpower() {
		return climatisationWithoutHVpower;
	}

	public HeaterSource getHeaterSource() {
		return HeaterSource.fromValue(heaterSource);
	}

	/**
	 * Returns the target temperature in deci Kelvin, or Float.MIN_VALUE if it is not set.
	 */
	public float getTargetTemperatureInDeciKelvin() {
		// Float.valueOf throws NumberFormatException if the stored text is not numeric.
		if (targetTemperature != null) {
			return Float.valueOf(targetTemperature);
		}
		return Float.MIN_VALUE;
	}

	// A shallow copy is enough here, since the fields are strings and a boolean.
	@Override
	public ClimaterSettings clone() {
		ClimaterSettings f;
		try {
			f = (ClimaterSettings) super.clone();
		} catch (CloneNotSupportedException e) {
			f = new ClimaterSettings();
			f.targetTemperature = targetTemperature;
			f.heaterSource = heaterSource;
			f.climatisationWithoutHVpower = climatisationWithoutHVpower;
			// just do this in case of error
			L.e(e);
		}

		return f;
	}

	private void setTargetTemperatureInDeciKelvin(float temperatureInDeciKelvin) {
		targetTemperature = String.valueOf(temperatureInDeciKelvin);
	}
}
