/*
 * Yields a DepartureTimerRestApi by resolving an OkHttpClient and an ObjectMapper from providers
 * and calling BackendModule.provideRemoteDepartureTimerRestApi. The constructor and create() only
 * hold the references. All lookups and module work happen inside get() and repeat on every call.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.electric.timer.service.DepartureTimerRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRemoteDepartureTimerRestApiFactory
    implements Factory<DepartureTimerRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRemoteDepartureTimerRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public DepartureTimerRestApi get() {
    // The same provider is queried twice for the two mapper parameters, so they match only when
    // that provider shares one instance. A null from the module raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideRemoteDepartureTimerRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Performs no lookups. It just builds the factory from its arguments.
   */
  public static Factory<DepartureTimerRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRemoteDepartureTimerRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
