/*
 * Runtime-retained Dagger qualifier that lets a binding marked Unauthorized be told apart from
 * others of the same type.
 */
package de.tellero.carnet.app.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Unauthorized { }
