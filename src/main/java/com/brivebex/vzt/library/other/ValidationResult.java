package com.brivebex.vzt.library.other;

/**
 * Simple value object to represent a validation result.
 *
 */
public final class ValidationResult {

    /**
     * The single success instance; isOk compares against it by identity.
     */
    private final static ValidationResult OK = new ValidationResult(null);
    private final String errorMessage;

    private ValidationResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Creates a new {@link ValidationResult} indicating successful validation.
     *
     * @return
     */
    public static ValidationResult validationSuccess() {
        return OK;
    }

    /**
     * Creates a new {@link ValidationResult} indicating a validation failure with the given errorMessage.
     *
     * @param errorMessage must not be {@literal null}.
     * @return
     */
    public static ValidationResult validationFailure(String errorMessage) {

        // Guarantees that a failure always has a message, so a null message means OK.
        Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");

        return new ValidationResult(errorMessage);
    }

    /**
     * Returns the validation errorMessage or {@literal null} if validation succeed.
     *
     * @return
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns whether the result is valid.
     *
     * @return true if the validation was successful.
     */
    public boolean isOk() {
        // Identity check: only the shared OK instance counts as success, even compared with
        // another result that holds a null message.
        return this == OK;
    }

    /**
     * Returns whether the result is not valid.
     *
     * @return
     */
    public boolean isNotOk() {
        return !isOk();
    }

    @Override
    public String toString() {
        // Prints "ok" only for the success instance, since failures never hold null.
        return errorMessage == null ? "ok" : errorMessage;
    }
}
