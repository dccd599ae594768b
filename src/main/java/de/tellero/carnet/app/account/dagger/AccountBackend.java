/*
 * Qualifier that keeps one OkHttpClient, Retrofit builder and ObjectMapper binding apart from
 * same-typed ones.
 */
package de.tellero.carnet.app.account.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountBackend {
}
