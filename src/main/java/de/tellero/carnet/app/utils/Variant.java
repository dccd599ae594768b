/*
 * Answers build-variant questions from one fixed constant, so as set isEu and isTimeManagerEnabled
 * return true and isJp returns false.
 */
package de.tellero.carnet.app.utils;

/**
 * Provides static methods to query variant specific constants.
 */
public class Variant {

    private final static String variant = "eu";

    private Variant() {
    }

    public static boolean isEu() {
        return "eu".equals(variant);
    }

    public static boolean isJp() {
        return "jp".equals(variant);
    }

    /**
     * Tied to the EU check, so the time manager follows whatever value variant holds.
     */
    public static boolean isTimeManagerEnabled() {
        return isEu();
    }
}
