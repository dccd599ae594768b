/*
 * Checks a character sequence against the platform's email address pattern after trimming
 * surrounding whitespace. It returns success, or a failure carrying the message given at
 * construction.
 */
package de.tellero.carnet.app.utils.validation;

import android.util.Patterns;

/**
 * Validator to check whether an email is valid.
 *
 * @see ValidationResult
 * @see Validator
 */
public class EmailValidator implements Validator<CharSequence> {

    private String errorMessage;

    public EmailValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    @Override
    public ValidationResult validate(CharSequence input) {
        String email = input.toString().trim();
        boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (isValidEmail) {
            return ValidationResult.validationSuccess();
        } else {
            return ValidationResult.validationFailure(errorMessage);
        }
    }

}
