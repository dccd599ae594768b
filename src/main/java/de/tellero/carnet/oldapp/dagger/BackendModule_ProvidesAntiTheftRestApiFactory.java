/*
 * Supplies an AntiTheftRestApi by forwarding to BackendModule.providesAntiTheftRestApi. The module
 * and providers for OkHttpClient and ObjectMapper are stored at construction. Each get draws from
 * them, calls the module and fails on a null result.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvidesAntiTheftRestApiFactory implements Factory<AntiTheftRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvidesAntiTheftRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public AntiTheftRestApi get() {
    // The mapper provider fills both trailing parameters, asked after the client provider. Each
    // get repeats the module call.
    return Preconditions.checkNotNull(module.providesAntiTheftRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper for the constructor, exposing only Factory.
   */
  public static Factory<AntiTheftRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvidesAntiTheftRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
