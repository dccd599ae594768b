/*
 * Argument guards that throw IllegalArgumentException with the given message; with a null message,
 * a failed check throws nothing.
 */
package de.tellero.carnet.app.utils;

public final class Preconditions {

    private Preconditions() {

    }

    public static <T> T checkArgumentNotNull(T obj, String message) {
        checkArgument(obj != null, message);
        return obj;
    }

    public static void checkArgument(boolean condition, String message) {
        if(!condition && message != null) {
            throw new IllegalArgumentException(message);
        }
    }

}
