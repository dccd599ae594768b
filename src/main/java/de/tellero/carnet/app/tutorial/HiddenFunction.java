/*
 * Gives each hidden function one distinct bit, 1<<1 through 1<<7, so several can be combined into
 * a single int mask.
 */
package de.tellero.carnet.app.tutorial;

public enum HiddenFunction {
    GARAGE(1<<1),
    PULL_TO_REFRESH(1<<2),
    CLIMATE(1<<3),
    REMINDER(1<<4),
    TRIP_STATISTICS(1<<5),
    SERVICE_INFO(1<<6),
    NOTIFICATIONS(1<<7);

    private final int value;
    HiddenFunction(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
