/*
 * Fixes the build variant: isEu always returns true, isJp always false, and the time manager
 * follows isEu.
 */
package de.tellero.carnet.oldapp.utils;

public class Variant {

    private Variant() {
        // Prevent instantiation
    }

    public static boolean isEu() {
        return "eu".equals("eu");
    }

    public static boolean isJp() {
        return "jp".equals("eu");
    }

    public static boolean isTimeManagerEnabled() {
        return isEu();
    }
}
