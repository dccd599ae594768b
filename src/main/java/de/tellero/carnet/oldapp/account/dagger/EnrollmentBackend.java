/*
 * Runtime-retained qualifier that lets injection tell apart bindings of the same type.
 */
package de.tellero.carnet.oldapp.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EnrollmentBackend {
}
