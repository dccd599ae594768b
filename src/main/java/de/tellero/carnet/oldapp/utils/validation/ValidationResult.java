/*
 * Immutable outcome of a check: one shared success instance with no message, and a new instance
 * for each failure that always carries a non-null message.
 */
package de.tellero.carnet.oldapp.utils.validation;

import de.tellero.carnet.oldapp.utils.Preconditions;

public final class ValidationResult {

    private static final ValidationResult OK = new ValidationResult(null);

    public static ValidationResult validationSuccess() {
        return OK;
    }

    public static ValidationResult validationFailure(String errorMessage) {
        Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");
        return new ValidationResult(errorMessage);
    }

    private final String errorMessage;

    public String getErrorMessage() {
        // Null for the success result.
        return errorMessage;
    }

    public boolean isOk() {
        // Success is decided by identity with the shared instance; every failure is a separate
        // object, so it can never match.
        return this == OK;
    }

    public boolean isNotOk() {
        return !isOk();
    }

    @Override
    public String toString() {
        return errorMessage == null ? "ok" : errorMessage;
    }

    /**
     * Private constructor to create valid and invalid ValidationResults
     * @see {@link ValidationResult#validationSuccess()}.
     * @param errorMessage a possible error message
     */
    private ValidationResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
