package de.tellero.carnet.oldapp.legacy.util;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Whether the value is one of the array's entries; a null array contains nothing.
     */
    public static boolean containsInt(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int entry : values) {
            if (entry == value) {
                return true;
            }
        }
        return false;
    }
}
