package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.cnsplitview.service.LastParkingPositionRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds a LastParkingPositionRestApi from an OkHttpClient and two
 * ObjectMapper arguments. Each value is taken from its provider at get time, and nothing is cached
 * by the factory.
 */
public final class BackendModule_ProvideCnLastParkingPositionRestApiFactory implements Factory<LastParkingPositionRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  /**
   * One provider supplies both ObjectMapper parameters of provideCnLastParkingPositionRestApi.
   */
  private final Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider;

  public BackendModule_ProvideCnLastParkingPositionRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperAndWrappedRootObjectMapperProvider = objectMapperAndWrappedRootObjectMapperProvider;
  }

  @Override
  public LastParkingPositionRestApi get() {
    // Two separate calls to the mapper provider feed the two mapper parameters, so they share an
    // instance only if the binding is scoped. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideCnLastParkingPositionRestApi(retrofitClientProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LastParkingPositionRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    return new BackendModule_ProvideCnLastParkingPositionRestApiFactory(module, retrofitClientProvider, objectMapperAndWrappedRootObjectMapperProvider);
  }
}
