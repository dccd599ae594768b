/*
 * Runtime-retained qualifier that separates bindings marked WrapRoot from other bindings of the
 * same type.
 */
package de.tellero.carnet.oldapp.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface WrapRoot {
}
