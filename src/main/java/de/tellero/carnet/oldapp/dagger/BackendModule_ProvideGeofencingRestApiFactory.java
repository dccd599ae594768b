/*
 * Supplies a GeofencingRestApi by passing an OkHttpClient and ObjectMapper values, drawn from
 * providers each time get runs, to BackendModule.provideGeofencingRestApi. Nothing is cached
 * between calls, and a null return from the module fails with a NullPointerException carrying the
 * message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideGeofencingRestApiFactory implements Factory<GeofencingRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideGeofencingRestApiFactory(BackendModule module,
                                                       Provider<OkHttpClient> retrofitClientProvider,
                                                       Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public GeofencingRestApi get() {
    // Evaluation order is the client first, then the ObjectMapper provider twice, once per
    // ObjectMapper parameter; an exception from any provider stops get before the module method
    // runs.
    return Preconditions.checkNotNull(
      module.provideGeofencingRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the references in a new factory.
   */
  public static Factory<GeofencingRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider,
                                                 Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideGeofencingRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
