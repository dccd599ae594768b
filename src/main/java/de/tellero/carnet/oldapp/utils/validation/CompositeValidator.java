/*
 * Runs a chain of validators for the same input type in the order they were added, and returns the
 * first failing result without running the rest. An empty chain, or one whose members all pass,
 * reports success.
 */
package de.tellero.carnet.oldapp.utils.validation;

import de.tellero.carnet.oldapp.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

public class CompositeValidator<T> implements Validator<T> {

	public static <T> CompositeValidator<T> of(Validator<T> v1, Validator<T> v2) {
		CompositeValidator<T> v = new CompositeValidator<T>();
		v.add(v1);
		v.add(v2);
		return v;
	}

	private final List<Validator<T>> subValidators = new LinkedList<Validator<T>>();

	@Override
	public ValidationResult validate(T input) {

		for (Validator<T> v : subValidators) {
			ValidationResult result = v.validate(input);
			if (result.isNotOk()) {
				return result;
			}
		}

		return ValidationResult.validationSuccess();
	}

	public void add(Validator<T> validator) {
		// Nulls are rejected here so that validate can call every member without checking.
		Preconditions.checkArgumentNotNull(validator, "Argument >validator< must not be null!");

		this.subValidators.add(validator);
	}

}
