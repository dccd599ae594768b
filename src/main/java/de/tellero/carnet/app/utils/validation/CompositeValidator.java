package de.tellero.carnet.app.utils.validation;

import de.tellero.carnet.app.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

/**
 * A composite-{@link Validator} uses the provided sub-validators to validate the input. Validation takes place in the specific order
 * and if one of the sub-validators complain, the complaint will be returned from {@link #validate(Object)}.
 *
 * @see Validator
 */
public class CompositeValidator<T> implements Validator<T> {

    /**
     * Kept in insertion order: validate runs the sub-validators in this order and returns at the
     * first failure, so later ones are not called for that input.
     */
    private final List<Validator<T>> subValidators = new LinkedList<Validator<T>>();


    /**
     * Builds a composite that runs v1 before v2; a null argument fails the check in add.
     */
    public static <T> CompositeValidator<T> of(final Validator<T> v1, final Validator<T> v2) {
        CompositeValidator<T> v = new CompositeValidator<T>();
        v.add(v1);
        v.add(v2);

        return v;
    }


    @Override
    public ValidationResult validate(final T input) {
        // A composite with no sub-validators always reports success.
        for (final Validator<T> v : subValidators) {
            final ValidationResult result = v.validate(input);
            if (result.isNotOk()) {
                return result;
            }
        }

        return ValidationResult.validationSuccess();
    }

    public void add(final Validator<T> validator) {
        Preconditions.checkArgumentNotNull(validator, "Argument >validator< must not be null!");
        subValidators.add(validator);
    }

}
