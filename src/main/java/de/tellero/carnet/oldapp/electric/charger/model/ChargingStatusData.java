/*
 * Charging status read from XML as raw wire strings. Each getter maps its string through an enum
 * whose fromValue does a linear, case-sensitive match on the wire value and falls back to UNKNOWN,
 * so those getters never return null and values the enums lack never throw. Only chargingState has
 * a setter. clone copies every field.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ChargingStatusData implements Cloneable {

    /**
     * Kept as the raw strings from the XML; conversion to enums happens only on read.
     */
    @Element(required = false)
    String chargingReason;
    @Element(required = false)
    String chargingState;
    /**
     * When the element is absent this stays at the Java default of 0.
     */
    @Element(required = false)
    int chargingStateErrorCode;
    @Element(required = false)
    String externalPowerSupplyState;
    @Element(required = false)
    String chargingMode;
    @Element(required = false)
    String energyFlow;

    /**
     * Takes the wire string, not the enum. "completed" makes getChargingState return COMPLETED,
     * while "Completed" gives UNKNOWN, because matching is case-sensitive.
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
            // A shallow copy is complete here, as every field is a String or an int.
            clone = (ChargingStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            // The fallback copies all six fields by hand, so a field added to the class must also
            // be copied here to survive cloning on this path.
            clone = new ChargingStatusData();
            clone.chargingState = this.chargingState;
            clone.chargingStateErrorCode = this.chargingStateErrorCode;
            clone.externalPowerSupplyState = this.externalPowerSupplyState;
            clone.chargingMode = this.chargingMode;
            clone.chargingReason = this.chargingReason;
            clone.energyFlow = this.energyFlow;
            L.e(e);
        }

        return clone;
    }

    public enum ChargingMode {
        /**
         * Wire values mix case: "AC", "DC", "ACandCond" and "DCandCond" must arrive exactly as
         * written, so "ac" maps to UNKNOWN.
         */
        INVALID("invalid"), UNSUPPORTED("unsupported"), OFF("off"), AC("AC"), DC("DC"),
        CONDITIONING("conditioning"), AC_AND_CONDITIONING("ACandCond"),
        /**
         * UNKNOWN has the wire value "UNKNOWN", so that literal string maps to it directly,
         * besides serving as the fallback.
         */
        DC_AND_CONDITIONING("DCandCond"), UNKNOWN("UNKNOWN");

        private final String value;

        ChargingMode(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * A null value matches nothing, since equals(null) is false, and gives UNKNOWN.
         */
        public static ChargingMode fromValue(String value) {
            for (ChargingMode chargingMode : ChargingMode.values()) {
                if (chargingMode.value.equals(value)) {
                    return chargingMode;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ExternalPowerSupplyState {
        INVALID("invalid"), UNSUPPORTED("unsupported"), UNAVAILABLE("unavailable"),
        AVAILABLE("available"),
        /**
         * "stationConnected" is camel case, matched exactly like the others.
         */
        STATION_CONNECTED("stationConnected"), UNKNOWN("UNKNOWN");

        private final String value;

        ExternalPowerSupplyState(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Same lenient lookup: an unmatched or null string gives UNKNOWN.
         */
        public static ExternalPowerSupplyState fromValue(String value) {
            for (ExternalPowerSupplyState externalPowerSupplyState : ExternalPowerSupplyState.values()) {
                if (externalPowerSupplyState.value.equals(value)) {
                    return externalPowerSupplyState;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Charger.isChargingCompleted compares against COMPLETED, so a differently spelled "completed"
     * on the wire never counts as finished.
     */
    public enum ChargingState {
        INVALID("invalid"), UNSUPPORTED("unsupported"), OFF("off"), CHARGING("charging"),
        COMPLETED("completed"), ERROR("error"),
        CONSERVATION_CHARGING("conservationCharging"), UNKNOWN("UNKNOWN");

        private final String value;

        ChargingState(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Because this falls back to UNKNOWN, getChargingState never returns null.
         */
        public static ChargingState fromValue(String value) {
            for (ChargingState chargingState : ChargingState.values()) {
                if (chargingState.value.equals(value)) {
                    return chargingState;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ChargingReason {

        /**
         * The four timers map to "timer1" to "timer4". The push button reason uses "pushButton".
         */
        INVALID("invalid"), UNSUPPORTED("unsupported"), TIMER_1("timer1"), TIMER_2("timer2"),
        TIMER_3("timer3"), TIMER_4("timer4"), IMMEDIATE("immediate"), PUSH_BUTTON("pushButton"),
        UNKNOWN("UNKNOWN");

        private final String value;

        ChargingReason(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * A missing chargingReason element leaves the field null, which maps to UNKNOWN here.
         */
        public static ChargingReason fromValue(String value) {
            for (ChargingReason chargingReason : ChargingReason.values()) {
                if (chargingReason.value.equals(value)) {
                    return chargingReason;
                }
            }
            return UNKNOWN;
        }
    }

    public enum EnergyFlow {
        /**
         * Only "off" and "on" describe actual flow. Anything else becomes INVALID, UNSUPPORTED or
         * UNKNOWN.
         */
        INVALID("invalid"), UNSUPPORTED("unsupported"), OFF("off"), ON("on"), UNKNOWN("UNKNOWN");

        private final String value;

        EnergyFlow(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * Linear scan over five constants, returning UNKNOWN when nothing matches.
         */
        public static EnergyFlow fromValue(String value) {
            for (EnergyFlow energyFlow : EnergyFlow.values()) {
                if (energyFlow.value.equals(value)) {
                    return energyFlow;
                }
            }
            return UNKNOWN;
        }
    }

}
