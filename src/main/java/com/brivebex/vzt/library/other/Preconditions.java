package com.brivebex.vzt.library.other;

/**
 * Simple set of check methods to verify state within methods.
 *
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Checks that the given argument is not null. If it is, throws {@link IllegalArgumentException}. Otherwise, returns the
     * argument.
     *
     * @param arg
     * @param message
     * @return the argument.
     */
    public static <T> T checkArgumentNotNull(T arg, String message) {
        // Returns the argument so a caller can check and assign in one expression.
        checkArgument(arg != null, message);
        return arg;
    }

    /**
     * Checks the given condition and throws {@link IllegalArgumentException} in case the condition does not match.
     *
     * @param condition
     * @param message must not be {@literal null}.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition && message != null) {
            throw new IllegalArgumentException(message);
        }
    }
}
