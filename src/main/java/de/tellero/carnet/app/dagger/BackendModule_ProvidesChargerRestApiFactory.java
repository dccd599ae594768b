/*
 * Produces a ChargerRestApi by feeding an OkHttpClient and ObjectMapper instances into
 * BackendModule.providesChargerRestApi. References are stored at construction, and the providers
 * are only consulted inside get(). Each call to get() runs the module method again and returns
 * whatever it builds.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.electric.charger.service.ChargerRestApi;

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
    // objectMapperProvider is asked twice, supplying both mapper arguments. A null return from the
    // module is rejected by checkNotNull with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesChargerRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor with the arguments in unchanged order.
   */
  public static Factory<ChargerRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvidesChargerRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
