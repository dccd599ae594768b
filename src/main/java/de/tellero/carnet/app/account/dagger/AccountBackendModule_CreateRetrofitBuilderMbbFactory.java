package de.tellero.carnet.app.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Yields the MBB Retrofit.Builder by reading its client and mapper providers on every get() and
 * forwarding them to createRetrofitBuilderMbb. Because a new builder is made each time, two
 * services built from it never share configuration beyond the client and mapper objects
 * themselves.
 */
public final class AccountBackendModule_CreateRetrofitBuilderMbbFactory implements Factory<Retrofit.Builder> {
  private final AccountBackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public AccountBackendModule_CreateRetrofitBuilderMbbFactory(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // A null from the module method becomes a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(module.createRetrofitBuilderMbb(retrofitClientProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderMbbFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
