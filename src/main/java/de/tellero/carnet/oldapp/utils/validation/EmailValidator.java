/*
 * Checks that the text, after trimming surrounding whitespace, matches Android's stock email
 * address pattern, and returns the configured message when it does not.
 */
package de.tellero.carnet.oldapp.utils.validation;

import android.util.Patterns;

public class EmailValidator implements Validator<CharSequence> {

	private String errorMessage;

	public EmailValidator(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public ValidationResult validate(CharSequence input) {

		// Null input throws here, because unlike the length validators there is no null branch.
		String email = input.toString().trim();

		boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();

		if (isValidEmail) {
			return ValidationResult.validationSuccess();
		}

		return ValidationResult.validationFailure(errorMessage);
	}
}
