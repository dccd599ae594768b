/*
 * Maps a timer's frequency strings to constants and back.
 */
package de.tellero.carnet.app.electric.timer.model;

public enum TimerFrequency {

    SINGLE("single"),
    CYCLIC("cyclic"),
    UNKNOWN("unknown");

    private final String value;

    TimerFrequency(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; null or unmatched input gives UNKNOWN.
     */
    public static TimerFrequency fromValue(String v) {
        for (TimerFrequency c : TimerFrequency.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
