/*
 * Supplies the vehicle status REST API to the dependency graph. Each call to get asks the module's
 * provides method for a new result, passing it an HTTP client and mappers taken from the
 * providers. The static create method is the way to build this factory from a module and its two
 * providers.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvidesVehicleServiceApiFactory implements Factory<VehicleStatusRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider;

  public BackendModule_ProvidesVehicleServiceApiFactory(
      BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperAndWrappedRootObjectMapperProvider = objectMapperAndWrappedRootObjectMapperProvider;
  }

  @Override 
  public VehicleStatusRestApi get() {
    // The same ObjectMapper provider is queried twice, so the module gets two mapper arguments
    // from one binding. A null result throws a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(module.providesVehicleServiceApi(retrofitClientProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VehicleStatusRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    return new BackendModule_ProvidesVehicleServiceApiFactory(module, retrofitClientProvider, objectMapperAndWrappedRootObjectMapperProvider);
  }
}
