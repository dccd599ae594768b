/*
 * Supplies a VehicleHealthReportRestApi via BackendModule.provideVehicleHealthReprtRestApi. It
 * keeps the module plus providers for an OkHttpClient and an ObjectMapper. Each get resolves them,
 * calls the module and throws on a null result.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideVehicleHealthReprtRestApiFactory implements Factory<VehicleHealthReportRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideVehicleHealthReprtRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public VehicleHealthReportRestApi get() {
    // The client is resolved first, then the mapper provider twice for the two trailing
    // parameters. No instance is cached across calls.
    return Preconditions.checkNotNull(module.provideVehicleHealthReprtRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returned as a Factory.
   */
  public static Factory<VehicleHealthReportRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideVehicleHealthReprtRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
