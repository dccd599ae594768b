/*
 * Describes a charger command for XML with Simple XML: a type string from ChargerActionType and
 * optional Settings, written in the order type then settings. The constructors take the enum and
 * store its wire value.
 */
package de.tellero.carnet.app.electric.charger.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements = {"type", "settings"})
public class Action {
    @Element(required = false)
    protected String type;
    @Element(required = false)
    protected Settings settings;

    public Action() {
    }

    // Throws IllegalArgumentException when type is absent or is not one of the enum values,
    // because fromValue has no fallback.
    public ChargerActionType getActionType() {
        return ChargerActionType.fromValue(type);
    }

    public Action(ChargerActionType actionType, int maxChargeCurrent) {
        this.settings = new Settings(maxChargeCurrent);
        this.type = actionType.value();
    }

    // Leaves settings null, so only the type element is written.
    public Action(ChargerActionType actionType) {
        this.type = actionType.value();
    }

    public enum ChargerActionType {
        START_CHARGING("start"),
        STOP_CHARGING("stop"),
        RESET_CHARGER_SETTINGS("resetSettings"),
        SET_CHARGER_SETTINGS("setSettings"),
        REQUEST_CHARGING_SERVICE("requestCurrent");
        private final String value;

        ChargerActionType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * Matching is exact and case-sensitive: "start" gives START_CHARGING, while "Start" or
         * null throws.
         */
        public static ChargerActionType fromValue(String v) {
            for (ChargerActionType c : ChargerActionType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }
    }
}
