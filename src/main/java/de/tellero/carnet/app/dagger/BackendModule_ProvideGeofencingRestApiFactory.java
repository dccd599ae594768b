/*
 * Supplies a GeofencingRestApi by taking an OkHttpClient and an ObjectMapper from their providers
 * and passing them to BackendModule.provideGeofencingRestApi. Nothing is cached here. Each get()
 * asks the providers again and calls the module again, so any shared instances come from how the
 * providers are scoped.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.alerts.geofence.service.GeofencingRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideGeofencingRestApiFactory
    implements Factory<GeofencingRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideGeofencingRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public GeofencingRestApi get() {
    // The mapper provider is queried twice, once for each mapper parameter, and both values are
    // the same object only if that provider hands back a shared instance. A null from the module
    // makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGeofencingRestApi(
            retrofitClientProvider.get(),
            objectMapperProvider.get(),
            objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the collaborators. No provider is called until get().
   */
  public static Factory<GeofencingRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideGeofencingRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
