/*
 * Runtime-retained, documented qualifier for telling apart injected values that share a type.
 */
package de.tellero.carnet.app.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginContext {
}
