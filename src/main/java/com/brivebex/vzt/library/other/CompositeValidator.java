package com.brivebex.vzt.library.other;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs its validators in the order they were added and stops at the first failure.
 */
public class CompositeValidator<T> implements Validator<T> {

    private final List<Validator<T>> subValidators = new LinkedList<>();

    /**
     * Construction a new {@link CompositeValidator} by adding two validators.
     *
     * @param v1 must not be {@literal null}.
     * @param v2 must not be {@literal null}
     * @return Composed Validator.
     */
    public static <T> CompositeValidator<T> of(Validator<T> v1, Validator<T> v2) {
        // Both arguments go through add, so a null one throws IllegalArgumentException.
        CompositeValidator<T> v = new CompositeValidator<>();
        v.add(v1);
        v.add(v2);
        return v;
    }

    @Override
    public ValidationResult validate(T input) {

        // With no validators added, the loop is skipped and the result is success.
        for (Validator<T> v : subValidators) {
            ValidationResult result = v.validate(input);
            // Later validators never run once one fails, so put the cheaper or more basic checks
            // first.
            if (result.isNotOk()) {
                return result;
            }
        }

        return ValidationResult.validationSuccess();
    }

    /**
     * @param validator must not be {@literal null}.
     */
    public void add(Validator<T> validator) {

        // Rejects null at add time instead of failing later inside validate.
        Preconditions.checkArgumentNotNull(validator, "Argument >validator< must not be null!");

        this.subValidators.add(validator);
    }
}
