package de.ixmevex.legacyutility.util;

/**
 * String helpers of the legacy utilities.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
