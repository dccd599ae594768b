/*
 * Provides a VehicleStatusRestApi by passing an OkHttpClient and ObjectMapper instances to
 * BackendModule.providesVehicleServiceApi. The constructor and create only store the module and
 * providers. Each get() call resolves the providers again and invokes the module method, so
 * nothing is cached here.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.vehicle.service.VehicleStatusRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvidesVehicleServiceApiFactory implements Factory<VehicleStatusRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvidesVehicleServiceApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public VehicleStatusRestApi get() {
    // Two get() calls on the same mapper provider supply the second and third arguments.
    // checkNotNull throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        module.providesVehicleServiceApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the constructor's arguments in the same order and stores them without calling any
   * provider.
   */
  public static Factory<VehicleStatusRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvidesVehicleServiceApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
