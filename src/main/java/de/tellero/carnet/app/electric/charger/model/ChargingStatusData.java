/*
 * Holds the charging status fields as raw strings from XML and converts each one to its enum on
 * every getter call. Every lookup matches wire values exactly and falls back to UNKNOWN for null
 * or unrecognized input, so the getters never throw or return null. All fields are Strings or an
 * int, so the shallow clone is an independent copy.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ChargingStatusData implements Cloneable {

    @Element(required = false)
    String chargingMode;
    @Element(required = false)
    String chargingReason;
    @Element(required = false)
    String energyFlow;
    @Element(required = false)
    String externalPowerSupplyState;
    @Element(required = false)
    String chargingState;
    /**
     * An absent element leaves 0.
     */
    @Element(required = false)
    int chargingStateErrorCode;

    /**
     * Stores the raw string. A value outside ChargingState still reads back as UNKNOWN.
     */
    public void setChargingState(String chargingState) {
        this.chargingState = chargingState;
    }

    public ChargingMode getChargingMode() {
        return ChargingMode.fromValue(chargingMode);
    }

    public ChargingReason getChargingReason() {
        return ChargingReason.fromValue(chargingReason);
    }

    public EnergyFlow getEnergyFlow() {
        return EnergyFlow.fromValue(energyFlow);
    }

    public ExternalPowerSupplyState getExternalPowerSupplyState() {
        return ExternalPowerSupplyState.fromValue(externalPowerSupplyState);
    }

    public ChargingState getChargingState() {
        return ChargingState.fromValue(chargingState);
    }

    public int getChargingStateErrorCode() {
        return chargingStateErrorCode;
    }

    @Override
    public ChargingStatusData clone() {
        ChargingStatusData clone;
        try {
            clone = (ChargingStatusData) super.clone();
        } catch (CloneNotSupportedException ignored) {
            // Copies all six fields by hand, so any new field must be added here as well.
            clone = new ChargingStatusData();
            clone.chargingState = this.chargingState;
            clone.chargingStateErrorCode = this.chargingStateErrorCode;
            clone.externalPowerSupplyState = this.externalPowerSupplyState;
            clone.chargingMode = this.chargingMode;
            clone.chargingReason = this.chargingReason;
            clone.energyFlow = this.energyFlow;
            L.e(ignored);
        }
        return clone;
    }

    /**
     * Wire values are case-sensitive and mixed in case: "AC" maps to AC, but "ac" maps to UNKNOWN.
     */
    public enum ChargingMode {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        AC("AC"),
        DC("DC"),
        CONDITIONING("conditioning"),
        AC_AND_CONDITIONING("ACandCond"),
        DC_AND_CONDITIONING("DCandCond"),
        /**
         * This constant's wire value is "UNKNOWN", so that literal string maps here just as a
         * missing value does.
         */
        UNKNOWN("UNKNOWN");
        private final String value;

        ChargingMode(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * The loop calls c.value.equals(v), so a null v never matches and reaches the UNKNOWN
         * fallback.
         */
        public static ChargingMode fromValue(String v) {
            for (ChargingMode c : ChargingMode.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * The accepted values for chargingReason. Anything else, including null or "Timer1", yields
     * UNKNOWN.
     */
    public enum ChargingReason {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        TIMER_1("timer1"),
        TIMER_2("timer2"),
        TIMER_3("timer3"),
        TIMER_4("timer4"),
        IMMEDIATE("immediate"),
        PUSH_BUTTON("pushButton"),
        UNKNOWN("UNKNOWN");
        private final String value;

        ChargingReason(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static ChargingReason fromValue(String v) {
            for (ChargingReason c : ChargingReason.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * The accepted values for energyFlow. Only "on" and "off" describe a flow state, and unmatched
     * input yields UNKNOWN.
     */
    public enum EnergyFlow {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        ON("on"),
        UNKNOWN("UNKNOWN");
        private final String value;

        EnergyFlow(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static EnergyFlow fromValue(String v) {
            for (EnergyFlow c : EnergyFlow.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * The accepted values for externalPowerSupplyState. "stationConnected" must match in that
     * exact case to give STATION_CONNECTED.
     */
    public enum ExternalPowerSupplyState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        UNAVAILABLE("unavailable"),
        AVAILABLE("available"),
        STATION_CONNECTED("stationConnected"),
        UNKNOWN("UNKNOWN");
        private final String value;

        ExternalPowerSupplyState(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static ExternalPowerSupplyState fromValue(String v) {
            for (ExternalPowerSupplyState c : ExternalPowerSupplyState.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * Charger.isChargingCompleted compares the parsed state against COMPLETED. Any other value,
     * including CONSERVATION_CHARGING, counts as not completed there.
     */
    public enum ChargingState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        CHARGING("charging"),
        COMPLETED("completed"),
        ERROR("error"),
        CONSERVATION_CHARGING("conservationCharging"),
        UNKNOWN("UNKNOWN");
        private final String value;

        ChargingState(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static ChargingState fromValue(String v) {
            for (ChargingState c : ChargingState.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return UNKNOWN;
        }

    }

}
