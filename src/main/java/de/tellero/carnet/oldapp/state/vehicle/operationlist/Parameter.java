/*
 * Represents one named parameter of a service, read from a parameter element whose name attribute
 * identifies it and whose text content is the value. ServiceInfo looks parameters up by
 * ParameterType, whose constants hold the exact name strings expected in the name attribute.
 * Values stay raw strings, and isTrue is the only reading of them offered here.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.utils.L;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "parameter")
public class Parameter implements Cloneable, Serializable {
    @Attribute(name = "name", required = false)
    private String name;

    @Text
    private String value;

    public Parameter() {
        // default constructor for deserialization
    }

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null on either side gives false. The name comparison is case-sensitive, so "Doors" does
     * not match PARAM_DOORS.
     */
    public boolean isType(ParameterType parameterType) {
        if (name == null || parameterType == null) {
            return false;
        }

        return name.equals(parameterType.getParameterName());
    }

    public boolean isTrue() {
        // Ignores case and accepts null: "TRUE" gives true, while a null or "1" value gives false.
        return "true".equalsIgnoreCase(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Parameter)) return false;

        Parameter parameter = (Parameter) o;

        if (name != null ? !name.equals(parameter.name) : parameter.name != null) return false;
        return value != null ? value.equals(parameter.value) : parameter.value == null;

    }

    @Override
    public int hashCode() {
        // Hashes name and then value, the same fields that equals compares.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public Parameter clone() {
        Parameter newInstance = null;
        try {
            // Both fields are immutable Strings, so the shallow copy from Object.clone stands on
            // its own. The constructor path runs only if that call throws.
            newInstance = (Parameter) super.clone();
        } catch (Exception ex) {
            newInstance = new Parameter(name, value);
            L.e(ex);
        }

        return newInstance;
    }

    /**
     * Each constant's parameterName is compared against the name attribute. For example,
     * PARAM_PARKING_ASSIST matches a parameter named "rARA".
     */
    public enum ParameterType {
        PARAM_DOORS("doors"),
        PARAM_NEXT_SERVICE_INTERVAL("next_serviceinterval"),
        PARAM_WINDOW_STATE("windowstate"),
        PARAM_NEXT_OIL_SERVICE_INTERVAL("oil_serviceinterval"),
        PARAM_VEHICLE_TYPE("vehicletype"),
        PARAM_ELECTRIC_OVERALL_CONSUMPTION("electric_overall_consumption"),
        PARAM_AUXILIARY_CONSUMPTION("auxiliary_consumption"),
        PARAM_ELECTRIC_CONSUMPTION("electric_consumption"),
        PARAM_FUEL_OVERALL_CONSUMPTION("fuel_overall_consumption"),
        PARAM_RECURPERATION("recuperation"),
        PARAM_TRIPTYPE_SHORT("triptype_short"),
        PARAM_TRIPTYPE_LONG("triptype_long"),
        PARAM_TRIPTYPE_CYCLIC("triptype_cyclic"),
        PARAM_MAX_CHARGING("max_current"),
        PARAM_LOUD_PUSH("loudpush"),
        PARAM_PARKING_ASSIST("rARA"),
        PARAM_RAH_TIMER_COUNT("timercount");

        private final String parameterName;

        ParameterType(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParameterName() {
            return parameterName;
        }
    }
}
