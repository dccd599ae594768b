/*
 * Fails any character sequence shorter than a fixed positive minimum, returning the constructor's
 * message unchanged; a null input counts as too short.
 */
package de.tellero.carnet.app.utils.validation;

import de.tellero.carnet.app.utils.Preconditions;

/**
 * Validator to check whether a value has a minimum length.
 *
 * @see ValidationResult
 * @see Validator
 */
public class MinLengthValidator implements Validator<CharSequence> {
    private final int minLength;
    private final String errorMessage;

    public MinLengthValidator(int minLength, String errorMessage) {
        Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");
        // Zero and negatives are rejected, so the minimum is at least 1.
        Preconditions.checkArgument(minLength > 0, "Argument >minLength< must be greater than 0! Got: " + minLength);

        this.minLength = minLength;
        this.errorMessage = errorMessage;
    }

    @Override
    public ValidationResult validate(CharSequence s) {
        // Example: with minLength 3, "ab" fails and "abc" passes; null short-circuits to failure
        // before length is read.
        boolean success = s != null && s.length() >= minLength;
        if (success) {
            return ValidationResult.validationSuccess();
        } else {
            return ValidationResult.validationFailure(errorMessage);
        }
    }
}
