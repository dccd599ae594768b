package de.tellero.carnet.oldapp.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * This qualifier specifies which backend connection will be used.
 */
@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountBackendVWP {
}
