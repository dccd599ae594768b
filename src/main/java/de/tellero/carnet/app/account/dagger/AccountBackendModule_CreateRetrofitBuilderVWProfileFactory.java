package de.tellero.carnet.app.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the VWProfile Retrofit.Builder: each get() reads the client and mapper providers and
 * passes them to createRetrofitBuilderVWProfile. Reading the providers here rather than at
 * construction defers creating the VWProfile client, and with it AuthorizationService, until a
 * builder is actually requested.
 */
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
    // Rejects a null builder from the module method with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.createRetrofitBuilderVWProfile(retrofitClientProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderVWProfileFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
