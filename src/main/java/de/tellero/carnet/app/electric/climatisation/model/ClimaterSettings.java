/*
 * Holds climatisation settings carried by Action and Climater: a target temperature kept as a
 * deci-kelvin string, a without-HV-power flag and a heater source string. Element order is fixed
 * for serialization. Heater source text maps to the HeaterSource enum, and null or unknown text
 * becomes INVALID.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"targetTemperature", "climatisationWithoutHVpower", "heaterSource"})
public class ClimaterSettings implements Cloneable {

    // 2951 deci-kelvin is 295.1 K, about 21.95 °C; every new instance starts with this target.
    public static final int DEFAULT_TARGET_TEMPERATRURE_IN_DECIKELVIN = 2951;
    @Element(required = false)
    private String targetTemperature;
    @Element(required = false)
    private boolean climatisationWithoutHVpower = false;
    @Element(required = false)
    private String heaterSource;

    public ClimaterSettings() {
        // The float overload stores "2951.0", whereas setTargetTemperature(2951) would store
        // "2951"; both parse back to 2951.0 in the getter.
        setTargetTemperatureInDeciKelvin(DEFAULT_TARGET_TEMPERATRURE_IN_DECIKELVIN);
    }

    public void setClimatisationWithoutHVpower(boolean climatisationWithoutHVpower) {
        this.climatisationWithoutHVpower = climatisationWithoutHVpower;

    }

    public void setHeaterSource(String heaterSource) {
        this.heaterSource = heaterSource;
    }

    public void setTargetTemperature(int temperatureInDeciKelvin) {
        this.targetTemperature = String.valueOf(temperatureInDeciKelvin);
    }

    private void setTargetTemperatureInDeciKelvin(float targetTemperature) {
        this.targetTemperature = String.valueOf(targetTemperature);
    }

    public boolean isClimatisationWithoutHVpower() {
        return climatisationWithoutHVpower;
    }

    public HeaterSource getHeaterSource() {
        return HeaterSource.fromValue(heaterSource);
    }

    public float getTargetTemperatureInDeciKelvin() {
        // Returns Float.MIN_VALUE when no target is stored; a non-numeric string makes
        // Float.valueOf throw NumberFormatException.
        return targetTemperature != null ? Float.valueOf(targetTemperature) : Float.MIN_VALUE;
    }

    @Override
    public ClimaterSettings clone() {
        ClimaterSettings res;
        try {
            // A shallow copy is complete here because every instance field is a String or a
            // primitive.
            res = (ClimaterSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new ClimaterSettings();
            res.targetTemperature = this.targetTemperature;
            res.heaterSource = this.heaterSource;
            res.climatisationWithoutHVpower = this.climatisationWithoutHVpower;
            L.e(e);
        }

        return res;
    }

    public enum HeaterSource {
        ELECTRIC("electric"),
        AUXILIARY("auxiliary"),
        AUTOMATIC("automatic"),
        INVALID("invalid"),
        UNSUPPORTED("unsupported");

        private final String value;

        HeaterSource(String v) {
            value = v;
        }

        public static HeaterSource fromValue(String value) {
            for (HeaterSource heaterSource : HeaterSource.values()) {
                if (heaterSource.value.equals(value)) {
                    return heaterSource;
                }
            }
            return INVALID;

        }
    }
}
