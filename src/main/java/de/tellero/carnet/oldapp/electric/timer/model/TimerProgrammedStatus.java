package de.tellero.carnet.oldapp.electric.timer.model;

/**
 * <p>
 * Enumeration to map the following statuses:
 * <ul>      
 *   <li>notProgrammed - No timer programmed</li>
 *   <li>programmed - timer programmed</li>
 *   <li>unknown - unknown status (fallback)</li>
 * </ul>  
 * </p>
 *
 */
public enum TimerProgrammedStatus {

    NOT_PROGRAMMED("notProgrammed"),
    PROGRAMMED("programmed"),
    UNKNOWN("unknown");

    // value of enum
    private final String value;

    // setting enum value
    TimerProgrammedStatus(String stringValue) {
        this.value = stringValue;
    }

    /**
     * Returns the string value the enum is set to.
     * 
     * @return the string value of this enum
     */
    public String value() {
        return value;
    }

    /**
     * Uses the string value of the TimerProgrammedStatus enum as input.
     * 
     * @param stringValue
     *            the string value to determine the matching TimerProgrammedStatus enum.
     * 
     * @return Returns a TimerProgrammedStatus enum instance.
     */
    public static TimerProgrammedStatus fromValue(String stringValue) {
        for (TimerProgrammedStatus timerProgrammedStatus : TimerProgrammedStatus.values()) {
            // The value must match exactly, including case. A null input or any other value falls
            // through to UNKNOWN, which isActive treats as not programmed.
            if (timerProgrammedStatus.value.equals(stringValue)) {
                return timerProgrammedStatus;
            }
        }

        // Because of this fallback, fromValue never returns null.
        return UNKNOWN;
    }
}
