/*
 * Models an outgoing climater command that Simple XML serializes as an action type string,
 * optionally followed by settings, in that element order. Constructors take the enum and store its
 * wire string, and getType maps that string back to the enum.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements = {"type", "settings"})
public class Action {

    @Element(required = false)
    protected String type;

    @Element(required = false)
    protected ClimaterSettings settings;

    // Simple XML needs a no-argument constructor to build instances from XML; type stays null
    // until an element is read.
    public Action() {
    }


    public Action(ClimaterActionType actionType) {
        this.type = actionType.value();
    }


    public Action(ClimaterActionType actionType, ClimaterSettings settings) {
        this.type = actionType.value();
        this.settings = settings;
    }

    // Throws IllegalArgumentException when type is null or not one of the wire strings, unlike the
    // other enums here, which fall back to a default constant.
    public ClimaterActionType getType() {
        return ClimaterActionType.fromValue(type);
    }

    public enum ClimaterActionType {

        START_CLIMATISATION("startClimatisation"),
        STOP_CLIMATISATION("stopClimatisation"),
        START_WINDOW_HEATING("startWindowHeating"),
        STOP_WINDOW_HEATING("stopWindowHeating"),
        RESET_CLIMATE_SETTINGS("resetSettings"),
        SET_CLIMATE_SETTINGS("setSettings"),
        REQUEST_CURRENT_CLIMATISATION_SERVICE("requestCurrent");
        private final String value;

        ClimaterActionType(String v) {
            value = v;
        }

        public static ClimaterActionType fromValue(String v) {
            ClimaterActionType[] values = values();
            for (ClimaterActionType actionType : values) {
                if (actionType.value.equals(v)) {
                    return actionType;
                }
            }
            throw new IllegalArgumentException(v);
        }

        public String value() {
            return value;
        }

    }

}
