/*
 * Supplies a RemoteTripStatisticsRestApi by forwarding to
 * BackendModule.provideRemoteTripStatisticsRestApi. The module and the providers for OkHttpClient
 * and ObjectMapper are fixed at construction. Each get pulls fresh values from both providers,
 * hands them to the module and throws if the module returns null.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRemoteTripStatisticsRestApiFactory implements Factory<RemoteTripStatisticsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRemoteTripStatisticsRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RemoteTripStatisticsRestApi get() {
    // The same mapper provider fills both of the module's last two parameters, so they differ only
    // if that provider yields a new instance per call. A null result throws NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(module.provideRemoteTripStatisticsRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but the result is returned as a plain Factory.
   */
  public static Factory<RemoteTripStatisticsRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRemoteTripStatisticsRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
