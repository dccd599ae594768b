package de.tellero.carnet.app.utils.validation;

import de.tellero.carnet.app.utils.Preconditions;
import de.tellero.carnet.app.utils.StringFormatter;

/**
 * Validator to check whether a value has a maximum length.<br/>
 * Use {@link String#format(String, Object...)}-compatible strings with
 * format parameters to include maxima in your error message.
 *
 * @see ValidationResult
 * @see Validator
 */
public class MaxLengthValidator implements Validator<CharSequence> {

    private final int maxLength;
    private final String errorMessage;


    public MaxLengthValidator(final int maxLength, final String errorMessage) {
        // The limit must be at least 1; an input exactly as long as the limit passes.
        Preconditions.checkArgument(maxLength > 0, "Argument >maxLength< must be greater then 0! Got:" + maxLength);
        Preconditions.checkArgumentNotNull(errorMessage, "Argument >errorMessage< must not be null!");

        this.maxLength = maxLength;
        this.errorMessage = errorMessage;
    }


    @Override
    public ValidationResult validate(final CharSequence s) {
        // Null counts as length 0 and so always passes.
        final int inputLength = s == null ? 0 : s.length();
        final int maxLength = this.maxLength;
        if (inputLength <= maxLength) {
            return ValidationResult.validationSuccess();
        } else {
            // The format arguments are the limit twice and then the actual length; with limit 10
            // and input length 12 they are (10, 10, 12).
            return ValidationResult.validationFailure(StringFormatter.format(errorMessage, maxLength, this.maxLength, inputLength));
        }
    }

}
