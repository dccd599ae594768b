package de.tellero.carnet.oldapp.utils;

/**
 * Static argument checks that fail with an IllegalArgumentException carrying the caller's message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param arg The argument that is checked
     * @return The given argument
     * @throws IllegalArgumentException If the argument is null
     */
    public static <T> T checkArgumentNotNull(T arg, String msg) {
        // The argument is returned unchanged, so the check can sit inside an assignment or a
        // constructor call.
        checkArgument(arg != null, msg);
        return arg;
    }

    /**
     * Ensures that an expression checking an argument is true.
     *
     * @param expression The expression that is checked
     * @param msg        The message that is used in case an exception is thrown
     */
    public static void checkArgument(boolean expression, String msg) {
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }

}
