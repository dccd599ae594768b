package de.ixmevex.remoteparkassist.generated;

/**
 * Why a parking session was aborted.
 */
public enum GeneratedAbortReason {
    BACKGROUND,
    TOUCH_DIAGNOSIS_FAILED,
    ;
}
