/*
 * Keeps the raw plug and lock strings as received in XML and converts them to PlugState and
 * LockState on every read. The setters therefore accept any string, and an unknown value only
 * shows up later as INVALID. isPlugConnected combines both readings into one flag.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PlugStatusData implements Cloneable {

    @Element(required = false)
    String plugState;

    @Element(required = false)
    String lockState;

    /**
     * True only when the plug reads "connected" and the lock reads "locked". For example,
     * connected but unlocked gives false, and so does either field being absent.
     */
    public boolean isPlugConnected() {
        final PlugState plugState = PlugState.fromValue(this.plugState);
        final LockState lockState = LockState.fromValue(this.lockState);
        return plugState == PlugState.CONNECTED && lockState == LockState.LOCKED;
    }

    public PlugState getPlugState() {
        return PlugState.fromValue(plugState);
    }

    public void setPlugState(String plugState) {
        this.plugState = plugState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public LockState getLockState() {
        return LockState.fromValue(lockState);
    }

    @Override
    public PlugStatusData clone() {
        PlugStatusData clone;

        try {
            // Both fields are immutable strings, so the shallow copy shares nothing mutable with
            // the original.
            clone = (PlugStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            // should never occur for a cloneable class
            clone = new PlugStatusData();
            clone.plugState = plugState;
            clone.lockState = lockState;

            L.e(e);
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
         * Exact, case-sensitive match; null or any unlisted string returns INVALID, never null.
         */
        public static PlugState fromValue(String v) {
            for (PlugState plugStateData : PlugState.values()) {
                if (plugStateData.value.equals(v)) {
                    return plugStateData;
                }
            }
            return INVALID;
        }
    }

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

        /**
         * Same lookup rule as PlugState.fromValue: "Locked" with a capital letter, null or an
         * empty string all give INVALID.
         */
        public static LockState fromValue(String v) {
            for (LockState lockStateData : LockState.values()) {
                if (lockStateData.value.equals(v)) {
                    return lockStateData;
                }
            }
            return INVALID;
        }
    }
}
