/*
 * Each constant holds a distinct power of two from 2 to 128, so values can be OR-ed into one int
 * mask without overlap.
 */
package de.tellero.carnet.oldapp.tutorial;

public enum HiddenFunction {
    
    GARAGE(2),
    PULL_TO_REFRESH(4),
    CLIMATE(8),
    REMINDER(16),
    TRIP_STATISTICS(32),
    SERVICE_INFO(64),
    NOTIFICATIONS(128);


    private final int value;

    HiddenFunction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
