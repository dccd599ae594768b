/*
 * Maps a timer's programmed-state strings to constants and back.
 */
package de.tellero.carnet.app.electric.timer.model;

public enum TimerProgrammedStatus {
    NOT_PROGRAMMED("notProgrammed"),
    PROGRAMMED("programmed"),
    UNKNOWN("unknown");

    private final String value;

    TimerProgrammedStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; null or unmatched input gives UNKNOWN.
     */
    public static TimerProgrammedStatus fromValue(String v) {
        for (TimerProgrammedStatus c : TimerProgrammedStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
