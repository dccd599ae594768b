/*
 * Supplies a RemoteTripStatisticsRestApi. Each call to get() resolves an OkHttpClient and an
 * ObjectMapper from the stored providers and passes them to
 * BackendModule.provideRemoteTripStatisticsRestApi. Because nothing is remembered, repeated get()
 * calls repeat both the lookups and the module call.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRemoteTripStatisticsRestApiFactory
    implements Factory<RemoteTripStatisticsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRemoteTripStatisticsRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RemoteTripStatisticsRestApi get() {
    // Two separate get() calls on one mapper provider fill the two mapper parameters. If the
    // module returns null, a NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideRemoteTripStatisticsRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor. No dependency is resolved here.
   */
  public static Factory<RemoteTripStatisticsRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRemoteTripStatisticsRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
