/*
 * XML model of a charger action request. Simple writes type before settings, and both elements are
 * optional. type holds the wire string, converted to and from ChargerActionType.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"type", "settings"})
@Root
public class Action {

    @Element(required = false)
    protected String type;

    @Element(required = false)
    protected Settings settings;

    // Simple needs this no-argument constructor to build instances when reading.
    public Action() {
    }

    // fromValue throws IllegalArgumentException when type is null or is none of the five wire
    // values.
    public ChargerActionType getActionType() {
        return ChargerActionType.fromValue(type);
    }

    public Action(ChargerActionType actionType, int maxChargeCurrent) {
        this.settings = new Settings(maxChargeCurrent);
        this.type = actionType.value();
    }

    // settings stays null here, so the settings element is left out when written.
    public Action(ChargerActionType actionType) {
        this.type = actionType.value();
    }

    public enum ChargerActionType {
        START_CHARGING("start"), STOP_CHARGING("stop"), RESET_CHARGER_SETTINGS("resetSettings"), SET_CHARGER_SETTINGS("setSettings"), REQUEST_CHARGING_SERVICE("requestCurrent");

        private final String value;

        ChargerActionType(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        public static ChargerActionType fromValue(String v) {
            for (ChargerActionType chargerActionType : ChargerActionType.values()) {
                if (chargerActionType.value.equals(v)) {
                    return chargerActionType;
                }
            }
            throw new IllegalArgumentException(v);
        }
    }
}
