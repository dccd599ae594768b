/*
 * Supplies a DepartureTimerRestApi by forwarding to
 * BackendModule.provideRemoteDepartureTimerRestApi. The constructor or create stores the module
 * and two providers. Each get then draws an OkHttpClient and an ObjectMapper from those providers,
 * passes them to the module and rejects a null result.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRemoteDepartureTimerRestApiFactory implements Factory<DepartureTimerRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRemoteDepartureTimerRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public DepartureTimerRestApi get() {
    // Arguments resolve left to right: the client provider is asked first, then the mapper
    // provider twice, once for each of the module's last two parameters. Nothing is cached, so
    // every get repeats the module call.
    return Preconditions.checkNotNull(module.provideRemoteDepartureTimerRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface so callers depend only on
   * get.
   */
  public static Factory<DepartureTimerRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRemoteDepartureTimerRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
