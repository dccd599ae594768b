/*
 * Passes text whose length is at most the configured limit, counting null as length zero;
 * otherwise it fails with the error message filled in by StringFormatter.
 */
package de.tellero.carnet.oldapp.utils.validation;

import de.tellero.carnet.oldapp.utils.Preconditions;
import de.tellero.carnet.oldapp.utils.StringFormatter;

public class MaxLengthValidator implements Validator<CharSequence> {

	private final int maxLength;

	private final String errorMessage;

	public MaxLengthValidator(int maxLength, String errorMessage) {
		Preconditions.checkArgument(maxLength > 0, "Argument >maxLength< must be greater then 0! Got:" + maxLength);

		Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");

		this.maxLength = maxLength;
		this.errorMessage = errorMessage;
	}

	@Override
	public ValidationResult validate(CharSequence s) {
		int inputLength;
		if (s == null) {
			inputLength = 0;
		} else {
			inputLength = s.length();
		}

		// Example: a limit of 10 accepts 10 characters, while 11 fails with a message formatted
		// with the limit and the actual length.
		if (inputLength <= maxLength) {
			return ValidationResult.validationSuccess();
		}

		return ValidationResult
				.validationFailure(StringFormatter.format(errorMessage, Integer.valueOf(maxLength), maxLength, inputLength));
	}

}
