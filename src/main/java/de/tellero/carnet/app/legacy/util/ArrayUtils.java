/*
 * Linear search for an int in an array; a null or empty array yields false.
 */
package de.tellero.carnet.app.legacy.util;

public class ArrayUtils {

    public static boolean containsInt(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
