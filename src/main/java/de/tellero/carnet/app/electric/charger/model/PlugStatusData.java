/*
 * Holds the plug and lock state strings from XML and converts them to enums on request. A plug
 * counts as connected only when both states agree, and any missing or unrecognized string becomes
 * INVALID. Both fields are Strings, so the shallow clone is an independent copy.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PlugStatusData implements Cloneable {

    @Element(required = false)
    String plugState;
    @Element(required = false)
    String lockState;

    /**
     * Needs plug CONNECTED and lock LOCKED together. "connected" with "unlocked" gives false, and
     * so does "connected" with a missing lock state, which maps to INVALID.
     */
    public boolean isPlugConnected() {
        PlugState plugState = PlugState.fromValue(this.plugState);
        LockState lockState = LockState.fromValue(this.lockState);
        return plugState == PlugState.CONNECTED && lockState == LockState.LOCKED;
    }

    public PlugState getPlugState() {
        return PlugState.fromValue(this.plugState);
    }

    public LockState getLockState() {
        return LockState.fromValue(this.lockState);
    }

    @Override
    public PlugStatusData clone() {
        PlugStatusData clone;
        try {
            clone = (PlugStatusData) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new PlugStatusData();
            clone.plugState = this.plugState;
            clone.lockState = this.lockState;
            L.e(ignored);
        }
        return clone;
    }

    public enum PlugState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        CONNECTED("connected"),
        DISCONNECTED("disconnected");
        private final String value;

        PlugState(String v) {
            value = v;
        }

        public String value() {
            return value;
        }

        /**
         * Null or unrecognized input, including "Connected" with a capital letter, returns
         * INVALID.
         */
        public static PlugState fromValue(String v) {
            for (PlugState c : PlugState.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return INVALID;
        }

    }

    /**
     * Only LOCKED allows isPlugConnected to return true.
     */
    public enum LockState {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        UNLOCKED("unlocked"),
        LOCKED("locked");
        private final String value;

        LockState(String v) {
            value = v;
        }

        public String value() {
            return value;
        }

        public static LockState fromValue(String v) {
            for (LockState c : LockState.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return INVALID;
        }

    }
}
