/*
 * Holds the front and rear window heating states as wire strings, plus an error code, and exposes
 * the states through the WindowHeatingState enum. Getters map null or unrecognized text to
 * UNKNOWN. Setters store the enum's wire string, so a set followed by a get returns the same
 * constant.
 */
package de.tellero.carnet.app.electric.climatisation.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;

public class WindowHeatingStatusData implements Cloneable {

    @Element(required = false)
    private String windowHeatingStateFront;
    @Element(required = false)
    private String windowHeatingStateRear;
    @Element(required = false)
    private int windowHeatingErrorCode;

    public WindowHeatingState getWindowHeatingStateFront() {
        return WindowHeatingState.fromValue(windowHeatingStateFront);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public void setWindowHeatingStateFront(WindowHeatingState windowHeatingState) {
        this.windowHeatingStateFront = windowHeatingState.value;
    }

    public WindowHeatingState getWindowHeatingStateRear() {
        return WindowHeatingState.fromValue(windowHeatingStateRear);
    }

    public void setWindowHeatingStateRear(WindowHeatingState windowHeatingState) {
        this.windowHeatingStateRear = windowHeatingState.value;
    }

    public int getWindowHeatingErrorCode() {
        return windowHeatingErrorCode;
    }

    @Override
    public WindowHeatingStatusData clone() {

        WindowHeatingStatusData res;

        try {
            // A shallow copy is enough because both states are Strings and the error code is an
            // int.
            res = (WindowHeatingStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            res = new WindowHeatingStatusData();
            res.windowHeatingErrorCode = this.windowHeatingErrorCode;
            res.windowHeatingStateFront = this.windowHeatingStateFront;
            res.windowHeatingStateRear = this.windowHeatingStateRear;
            L.e(e);
        }

        return res;
    }

    public enum WindowHeatingState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        ON("on"),
        ERROR("error"),
        UNKNOWN("unknown");

        private final String value;

        WindowHeatingState(String v) {
            value = v;
        }

        /**
         * Falls back to UNKNOWN, not INVALID, so a missing element and an explicit "invalid" give
         * different constants.
         */
        public static WindowHeatingState fromValue(String v) {
            for (WindowHeatingState state : WindowHeatingState.values()) {
                if (state.value.equals(v)) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }
}
