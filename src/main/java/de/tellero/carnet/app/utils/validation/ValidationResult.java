package de.tellero.carnet.app.utils.validation;

import de.tellero.carnet.app.utils.Preconditions;

/**
 * Immutable. Success is the single shared OK instance; each failure is a new instance with a
 * non-null message.
 */
public final class ValidationResult {

    /**
     * The result of successful validations.
     */
    private static final ValidationResult OK = new ValidationResult(null);

    /**
     * This error message in case of a failed validation. Is {@code null} in case of a successful validation.
     */
    private final String errorMessage;


    /**
     * @return The result of <b>successful</b> validations.
     */
    public static ValidationResult validationSuccess() {
        return OK;
    }

    /**
     * Factory method for validation errors (hard errors).
     *
     * @param errorMessage The message describing the cause of the failed validation.
     * @return An instance describing the failed validation.
     */
    public static ValidationResult validationFailure(final String errorMessage) {
        // A null message is rejected so that a failure always has a message to report.
        Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");

        return new ValidationResult(errorMessage);
    }


    /**
     * @return The error message or {@code null}, if no error occurred.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return {@code true} if validation succeeded and there isn't any error message. {@code false} otherwise.
     */
    public boolean isOk() {
        // Identity check: only the OK singleton counts as success. The constructor is private and
        // only OK is built with null, so a non-null message always means not ok.
        return this == OK;
    }

    /**
     * @return {@code true} if validation did not succeed and {@link #getErrorMessage()} will return a valued not {@code null} error message.
     */
    public boolean isNotOk() {
        return !isOk();
    }


    /**
     * @return The <em>hard</em> error message or "ok" in case of no errors.
     */
    @Override
    public String toString() {
        // Only OK has a null message, so "ok" is printed for success and the message for every
        // failure.
        return errorMessage == null ? "ok" : errorMessage;
    }


    /**
     * Creates {@link ValidationResult} instances describing the result of a validation.
     *
     * @param errorMessage The <em>hard</em> error message.
     */
    private ValidationResult(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
