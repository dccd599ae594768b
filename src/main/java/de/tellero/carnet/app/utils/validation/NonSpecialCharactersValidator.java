package de.tellero.carnet.app.utils.validation;

import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.Preconditions;

/**
 * Validator for checking that the input doesn't contain surrogates or other UTF16 multi-byte characters. Also checks the UTF8 {@link String} for special characters.
 * Emojis are typical examples that could cause problems.
 *
 * @see ValidationResult
 * @see Validator
 */
public class NonSpecialCharactersValidator implements Validator<CharSequence> {

    private final String errorMessage;


    public NonSpecialCharactersValidator(String errorMessage) {
        this.errorMessage = Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");
    }


    @Override
    public ValidationResult validate(CharSequence sequence) {
        // Null input passes; only a present sequence is checked.
        if (sequence != null) {
            // Fails if either the char scan or the EncodingUtils check on the string form finds a
            // match.
            if (containsSurrogate(sequence) || EncodingUtils.contains4ByteEncodedCharacters(sequence.toString())) {
                return ValidationResult.validationFailure(errorMessage);
            } else {
                return ValidationResult.validationSuccess();
            }
        } else {
            return ValidationResult.validationSuccess();
        }
    }

    /**
     * Loops over all characters in the {@link CharSequence} and checks for surrogate or other UTF16 multi-byte characters.
     *
     * @param sequence The sequence to check.
     * @return {@code true} if the sequence contains surrogates or other special characters.
     */
    private boolean containsSurrogate(CharSequence sequence) {
        final int length = sequence.length();
        for (int i = 0; i < length; i++) {
            final char nextChar = sequence.charAt(i);
            // getType on a single char reports each half of a surrogate pair as SURROGATE, so any
            // supplementary code point, such as most emoji, is caught. OTHER_SYMBOL also rejects
            // symbols in the basic plane, such as many dingbats.
            final int type = Character.getType(nextChar);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }

        return false;
    }
}
