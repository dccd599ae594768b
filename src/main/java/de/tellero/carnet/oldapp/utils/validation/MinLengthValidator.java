/*
 * Passes text that is at least minLength characters long; null input always fails instead of being
 * treated as empty.
 */
package de.tellero.carnet.oldapp.utils.validation;

import de.tellero.carnet.oldapp.utils.Preconditions;

public class MinLengthValidator implements Validator<CharSequence> {

	private final int minLength;
	private final String errorMessage;

	public MinLengthValidator(int minLength, String errorMessage) {
		Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");
		Preconditions.checkArgument(minLength > 0, "Argument >minLength< must be greater than 0! Got: " + minLength);

		this.minLength = minLength;
		this.errorMessage = errorMessage;
	}

	@Override
	public ValidationResult validate(CharSequence s) {
		// Example: a minimum of 3 accepts "abc" and rejects "ab"; the error message is returned as
		// given, with no formatting.
		boolean success = (s != null && s.length() >= minLength);
		if (success) {
			return ValidationResult.validationSuccess();
		}

		return ValidationResult.validationFailure(errorMessage);
	}

}
