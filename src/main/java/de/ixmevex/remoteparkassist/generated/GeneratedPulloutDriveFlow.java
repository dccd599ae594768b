package de.ixmevex.remoteparkassist.generated;

/**
 * Order of scenario selection and driving when pulling out.
 */
public enum GeneratedPulloutDriveFlow {
    SCENARIO_SELECTION_FIRST,
    CLOSABLE_SCENARIO_SELECTION,
    COMBINED_DRIVE_SCENARIO_SELECTION,
    ;
}
