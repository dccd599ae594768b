package com.brivebex.vzt.library.other;

/**
 * Simple interface for implementing validation routines.
 *
 */
public interface Validator<T> {

    /**
     * Validate the given input by checking if it returns a non-null errorMessage.
     *
     * @param input the object to validate.
     * @return ValidationResult
     */
    ValidationResult validate(T input);
}
