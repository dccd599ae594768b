/*
 * Qualifier that separates the MBB_AUTH OkHttpClient and its Retrofit builder from other bindings
 * of those types.
 */
package de.tellero.carnet.app.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountBackendMbb {
}
