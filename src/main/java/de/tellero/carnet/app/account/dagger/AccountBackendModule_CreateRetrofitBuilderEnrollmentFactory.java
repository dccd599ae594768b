/*
 * Produces the enrollment Retrofit.Builder by pulling an OkHttpClient and an ObjectMapper from its
 * two providers and passing them to createRetrofitBuilderEnrollment. The providers are read inside
 * get() rather than in the constructor, so the dependencies are resolved lazily and again on every
 * call, and each call returns a separate builder.
 */
package de.tellero.carnet.app.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory implements Factory<Retrofit.Builder> {
  private final AccountBackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // checkNotNull makes a null from the module method fail here with the given message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.createRetrofitBuilderEnrollment(retrofitClientProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
