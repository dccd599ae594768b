/*
 * Supplies a VehicleMetadataRestApi through BackendModule.provideVehicleMetadataRestApi. Unlike
 * the similar REST API factories here, it takes two separate ObjectMapper providers and feeds each
 * to a different parameter instead of drawing both from one. Each get resolves the client and both
 * mappers, calls the module and rejects a null API.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideVehicleMetadataRestApiFactory implements Factory<VehicleMetadataRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * Source for the module's third parameter. Since it has the same type as objectMapperProvider,
   * only constructor position tells them apart: swapping them at construction would still compile
   * but would pass the mappers the wrong way round.
   */
  private final Provider<ObjectMapper> wrappedRootObjectMapperProvider;

  public BackendModule_ProvideVehicleMetadataRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider,
      Provider<ObjectMapper> wrappedRootObjectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.wrappedRootObjectMapperProvider = wrappedRootObjectMapperProvider;
  }

  @Override
  public VehicleMetadataRestApi get() {
    // The second mapper is the @WrapRoot one (no root unwrapping). A null API fails here with
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideVehicleMetadataRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), wrappedRootObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the constructor's order: client provider, then the default mapper provider, then the
   * second mapper provider.
   */
  public static Factory<VehicleMetadataRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider,
      Provider<ObjectMapper> wrappedRootObjectMapperProvider) {
    return new BackendModule_ProvideVehicleMetadataRestApiFactory(module, retrofitClientProvider, objectMapperProvider, wrappedRootObjectMapperProvider);
  }
}
