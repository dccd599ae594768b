/*
 * Runtime-retained Dagger qualifier that separates a WrapRoot-marked binding from other bindings
 * of the same type.
 */
package de.tellero.carnet.app.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface WrapRoot {
}
