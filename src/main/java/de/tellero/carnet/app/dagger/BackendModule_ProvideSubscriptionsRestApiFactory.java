/*
 * Supplies a PushSubscriptionsRestApi through BackendModule.provideSubscriptionsRestApi, fed with
 * the OkHttpClient and ObjectMapper resolved from the stored providers. Lookups happen only inside
 * get() and are repeated on every call, as is the module call, so no instance is kept here.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.push.service.PushSubscriptionsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideSubscriptionsRestApiFactory
    implements Factory<PushSubscriptionsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideSubscriptionsRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public PushSubscriptionsRestApi get() {
    // One mapper provider is asked twice to fill two parameters, giving the same object only if
    // that provider shares one. A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSubscriptionsRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. It does not resolve the providers.
   */
  public static Factory<PushSubscriptionsRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideSubscriptionsRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
