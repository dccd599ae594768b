/*
 * Supplies a PushSubscriptionsRestApi by forwarding to BackendModule.provideSubscriptionsRestApi.
 * It stores the module and providers for OkHttpClient and ObjectMapper. Each get pulls one client
 * and two mapper values, calls the module and rejects a null API.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.push.service.PushSubscriptionsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideSubscriptionsRestApiFactory implements Factory<PushSubscriptionsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideSubscriptionsRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public PushSubscriptionsRestApi get() {
    // Both trailing arguments come from the same mapper provider. Each get invokes the module
    // anew, since this class keeps no result.
    return Preconditions.checkNotNull(module.provideSubscriptionsRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper around the constructor, typed as Factory.
   */
  public static Factory<PushSubscriptionsRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideSubscriptionsRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
