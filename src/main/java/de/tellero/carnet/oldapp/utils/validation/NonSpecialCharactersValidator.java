/*
 * Rejects text that holds UTF-16 surrogate halves, chars in the Unicode other-symbol category, or
 * anything EncodingUtils flags as four-byte encoded. Null and all other text pass.
 */
package de.tellero.carnet.oldapp.utils.validation;

import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.Preconditions;

public class NonSpecialCharactersValidator implements Validator<CharSequence> {

	private final String errorMessage;

	public NonSpecialCharactersValidator(String errorMessage) {
		this.errorMessage = Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");
	}

	@Override
	public ValidationResult validate(CharSequence sequence) {

		if (sequence == null) {
			return ValidationResult.validationSuccess();
		}

		if (!containsSurrogate(sequence) && !EncodingUtils.contains4ByteEncodedCharacters(sequence
				.toString())) {
			return ValidationResult.validationSuccess();
		}

		return ValidationResult.validationFailure(errorMessage);
	}

	private boolean containsSurrogate(CharSequence sequence) {
		// Each char is checked on its own, so either half of a surrogate pair, such as an emoji,
		// has type SURROGATE, and the first match ends the loop.
		for (int i=0; i<sequence.length(); i++) {
			int type = Character.getType((int) sequence.charAt(i));
			if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
				return true;
			}
		}
		return false;
	}
}
