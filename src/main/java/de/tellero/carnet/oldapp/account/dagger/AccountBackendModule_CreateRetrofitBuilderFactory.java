/*
 * Dagger factory for the @AccountBackend Retrofit builder. get() pulls the client and mapper from
 * their providers at call time and passes them to createRetrofitBuilder, so each call returns a
 * new builder.
 */
package de.tellero.carnet.oldapp.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AccountBackendModule_CreateRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final AccountBackendModule module;

  /**
   * Supplies the HTTP client handed to the builder; which qualified client it yields depends on
   * whoever passes this provider in.
   */
  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public AccountBackendModule_CreateRetrofitBuilderFactory(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are resolved on every call, client first and then mapper; a null builder
    // makes checkNotNull throw with the given message.
    return Preconditions.checkNotNull(module.createRetrofitBuilder(retrofitClientProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
