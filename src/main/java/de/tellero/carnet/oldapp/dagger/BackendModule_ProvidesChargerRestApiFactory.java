/*
 * Supplies a ChargerRestApi through BackendModule.providesChargerRestApi. It holds the module and
 * providers for an OkHttpClient and an ObjectMapper. Each get resolves both providers, calls the
 * module and throws if null comes back.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.electric.charger.service.ChargerRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvidesChargerRestApiFactory implements Factory<ChargerRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvidesChargerRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public ChargerRestApi get() {
    // Both trailing arguments come from one mapper provider, called twice in a row. No result is
    // kept between calls.
    return Preconditions.checkNotNull(module.providesChargerRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returned as a Factory.
   */
  public static Factory<ChargerRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvidesChargerRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
