/*
 * Qualifier annotation, kept at runtime and shown in Javadoc, that separates same-typed bindings
 * for injection.
 */
package de.tellero.carnet.app.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EnrollmentBackend {
}
