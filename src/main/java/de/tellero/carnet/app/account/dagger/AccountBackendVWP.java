/*
 * Runtime-retained qualifier that marks one binding apart from other bindings of the same type.
 */
package de.tellero.carnet.app.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountBackendVWP {
}
