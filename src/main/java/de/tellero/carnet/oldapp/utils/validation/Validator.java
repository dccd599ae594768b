package de.tellero.carnet.oldapp.utils.validation;

/**
 * Single-method contract, so any validator can be chained through CompositeValidator.
 */
public interface Validator<T> {

	/**
	 * Validates an input and returns the result of the validation.
	 */
	ValidationResult validate(T input);

}
