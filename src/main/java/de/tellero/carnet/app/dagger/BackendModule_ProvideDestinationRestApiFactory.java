package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.vehicle.poi.service.DestinationRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds a DestinationRestApi from an OkHttpClient and two ObjectMapper
 * arguments. All of them are taken from their providers only when get runs, and nothing is cached
 * here.
 */
public final class BackendModule_ProvideDestinationRestApiFactory implements Factory<DestinationRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  /**
   * This single provider serves both ObjectMapper parameters of provideDestinationRestApi.
   */
  private final Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider;

  public BackendModule_ProvideDestinationRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperAndWrappedRootObjectMapperProvider = objectMapperAndWrappedRootObjectMapperProvider;
  }

  @Override
  public DestinationRestApi get() {
    // The mapper provider is called twice, so the two mapper arguments are the same object only if
    // their binding is scoped. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideDestinationRestApi(retrofitClientProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DestinationRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    return new BackendModule_ProvideDestinationRestApiFactory(module, retrofitClientProvider, objectMapperAndWrappedRootObjectMapperProvider);
  }
}
