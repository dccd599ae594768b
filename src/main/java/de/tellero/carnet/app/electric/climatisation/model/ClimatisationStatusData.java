/*
 * Holds the climatisation block of the climater status: an error code, the remaining time, and
 * state and reason strings. Getters translate the strings into the ClimatisationState and
 * ClimatisationReason enums, each falling back to INVALID for null or unrecognized text.
 * setClimatisationState writes the enum's wire string back. Integer elements missing from the XML
 * stay 0.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;

public class ClimatisationStatusData implements Cloneable {
    @Element(required = false)
    private int climatisationStateErrorCode;
    @Element(required = false)
    private int remainingClimatisationTime;
    @Element(required = false)
    private String climatisationState;
    @Element(required = false)
    private String climatisationReason;

    public int getClimatisationStateErrorCode() {
        return climatisationStateErrorCode;
    }

    /**
     * A missing element reads as 0, the same as no remaining time.
     */
    public int getRemainingClimatisationTimeInMinutes() {
        return remainingClimatisationTime;
    }

    public ClimatisationState getClimatisationState() {
        return ClimatisationState.fromValue(climatisationState);
    }

    public ClimatisationReason getClimatisationReason() {
        return ClimatisationReason.fromValue(climatisationReason);
    }

    /**
     * A null argument throws NullPointerException when its value is read.
     */
    public void setClimatisationState(ClimatisationState climatisationState) {
        this.climatisationState = climatisationState.value;
    }

    @Override
    public ClimatisationStatusData clone() {

        ClimatisationStatusData res;

        try {
            // A shallow copy is enough because every field is a primitive or a String; the catch
            // branch copies the same four fields by hand.
            res = (ClimatisationStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new ClimatisationStatusData();
            res.climatisationStateErrorCode = this.climatisationStateErrorCode;
            res.remainingClimatisationTime = this.remainingClimatisationTime;
            res.climatisationState = this.climatisationState;
            res.climatisationReason = this.climatisationReason;
            L.e(e);
        }

        return res;
    }

    /**
     * fromValue compares exact, case-sensitive strings, so "Heating" maps to INVALID rather than
     * HEATING.
     */
    public enum ClimatisationState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        COOLING("cooling"),
        HEATING("heating"),
        VENTILATION("ventilation"),
        COMPLETED("completed"),
        ERROR("error"),
        HEATING_AUXILIARY("heatingAuxiliary");

        private final String value;

        ClimatisationState(String v) {
            value = v;
        }

        public static ClimatisationState fromValue(String value) {

            for (ClimatisationState state : ClimatisationState.values()) {
                if (state.value.equals(value)) {
                    return state;
                }
            }
            return INVALID;
        }
    }

    public enum ClimatisationReason {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        TIMER_1("timer1"),
        TIMER_2("timer2"),
        TIMER_3("timer3"),
        TIMER_4("timer4"),
        IMMEDIATE("immediate"),
        PUSH_BUTTON("pushButton");

        private final String value;

        ClimatisationReason(String v) {
            value = v;
        }

        /**
         * Uses the same lookup as ClimatisationState.fromValue: a linear scan over values(),
         * returning INVALID for null or unknown text such as "timer5".
         */
        public static ClimatisationReason fromValue(String value) {

            for (ClimatisationReason state : ClimatisationReason.values()) {
                if (state.value.equals(value)) {
                    return state;
                }
            }
            return INVALID;
        }

    }
}
