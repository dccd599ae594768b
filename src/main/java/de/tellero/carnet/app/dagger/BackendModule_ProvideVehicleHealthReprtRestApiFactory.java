/*
 * Supplies a VehicleHealthReportRestApi by handing an OkHttpClient and ObjectMapper instances to
 * BackendModule.provideVehicleHealthReprtRestApi. The providers are kept from construction and
 * only queried inside get(). Each get() call therefore invokes the module method again rather than
 * reusing an earlier result.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportRestApi;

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
    // The one mapper provider is queried twice, once for each of the module's two mapper
    // parameters. A null API from the module raises NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideVehicleHealthReprtRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the module and providers are stored, not called.
   */
  public static Factory<VehicleHealthReportRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideVehicleHealthReprtRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
