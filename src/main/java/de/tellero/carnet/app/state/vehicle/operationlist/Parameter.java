/*
 * Models one named parameter of a service: the name comes from an attribute and the value from the
 * element's text. ServiceInfo matches parameters by name against the nested ParameterType
 * constants and reads values through getValue or isTrue.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.utils.L;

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

    /**
     * Leaves name and value null; Simple XML fills the annotated fields afterwards.
     */
    public Parameter () {

    }

    public Parameter (String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares case-sensitively against the constant's parameterName. A null name or null type
     * gives false; for example, "doors" matches PARAM_DOORS but "Doors" does not.
     */
    public boolean isType(ParameterType parameterType) {
        if ((name != null) && (parameterType != null)) {
            return (name.equals(parameterType.getParameterName()));
        }
        return false;
    }

    /**
     * Ignores case, so "TRUE" counts as true. A null value, as in the placeholder that
     * ServiceInfo.getParameter returns, gives false.
     */
    public boolean isTrue() {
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
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    /**
     * Shallow copy of two Strings; the catch branch rebuilds the object through the two-argument
     * constructor and logs the exception.
     */
    @Override
    public Parameter clone() {
        Parameter clone = null;

        try {
            clone = (Parameter) super.clone();
        } catch (Exception e) {
            clone = new Parameter(name, value);
            L.e(e);
        }
        return clone;
    }

    @Override
    public String toString() {
        return "Parameter{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Each constant carries the exact parameter name used in the XML name attribute, and isType
     * compares against it.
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
        PARAM_RAH_TIMER_COUNT("timercount"),
        PARAM_REMOTE_PARKING_ASSIST("has_RemoteParkAssist");
        private final String parameterName;

        ParameterType(String name) {
            this.parameterName = name;
        }

        public String getParameterName() {
            return parameterName;
        }
    }
}
