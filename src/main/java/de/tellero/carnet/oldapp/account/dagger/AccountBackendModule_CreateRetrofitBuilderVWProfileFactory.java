/*
 * Supplies a Retrofit.Builder by passing the OkHttpClient and ObjectMapper from its providers to
 * AccountBackendModule.createRetrofitBuilderVWProfile, failing on a null result.
 */
package de.tellero.carnet.oldapp.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AccountBackendModule_CreateRetrofitBuilderVWProfileFactory implements Factory<Retrofit.Builder> {
  private final AccountBackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public AccountBackendModule_CreateRetrofitBuilderVWProfileFactory(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Java evaluates the client provider before the object mapper provider, and only then calls
    // the module; nothing is cached, so every get() repeats all three calls, and a null builder
    // becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createRetrofitBuilderVWProfile(
            retrofitClientProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that returns the instance typed only as Factory.
   */
  public static Factory<Retrofit.Builder> create(
      AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderVWProfileFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
