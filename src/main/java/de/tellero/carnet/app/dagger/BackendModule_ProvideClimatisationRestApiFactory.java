package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.electric.climatisation.service.ClimatisationRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds a ClimatisationRestApi from an OkHttpClient and two ObjectMapper
 * arguments. All of them are pulled from their providers only when get runs, and nothing is cached
 * here.
 */
public final class BackendModule_ProvideClimatisationRestApiFactory implements Factory<ClimatisationRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  /**
   * One provider serves both ObjectMapper parameters of provideClimatisationRestApi.
   */
  private final Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider;

  public BackendModule_ProvideClimatisationRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperAndWrappedRootObjectMapperProvider = objectMapperAndWrappedRootObjectMapperProvider;
  }

  @Override
  public ClimatisationRestApi get() {
    // The mapper provider is called twice, so the module receives two mappers from the same
    // binding; they are one instance only if that binding is scoped. A null result throws.
    return Preconditions.checkNotNull(module.provideClimatisationRestApi(retrofitClientProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get(), objectMapperAndWrappedRootObjectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClimatisationRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperAndWrappedRootObjectMapperProvider) {
    return new BackendModule_ProvideClimatisationRestApiFactory(module, retrofitClientProvider, objectMapperAndWrappedRootObjectMapperProvider);
  }
}
