package de.tellero.carnet.app.utils.validation;

/**
 * Generic validation-logic that returns a {@link ValidationResult} for the provided {@link Object}.
 *
 * @see ValidationResult
 */
public interface Validator<T> {

    /**
     * Processes the validation on the provided {@link Object}.
     * @param input The input to validate.
     * @return The result of the validation, never {@code null}.
     *
     * @see ValidationResult#validationSuccess()
     * @see ValidationResult#validationFailure(String)
     */
    ValidationResult validate(T input);

}
