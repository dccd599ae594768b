/*
 * Runtime-retained Dagger qualifier that tags the MBB auth HTTP client and Retrofit builder
 * bindings.
 */
package de.tellero.carnet.oldapp.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountBackendMbb {
}
