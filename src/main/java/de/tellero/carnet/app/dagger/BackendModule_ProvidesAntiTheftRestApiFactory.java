/*
 * Supplies an AntiTheftRestApi by calling BackendModule.providesAntiTheftRestApi with an
 * OkHttpClient and ObjectMapper instances. The constructor and create only keep references. Every
 * get() pulls values from the providers and asks the module for a new result, with no caching in
 * this class.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftRestApi;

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
    // Both mapper parameters are filled by separate get() calls on the same provider. If the
    // module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAntiTheftRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same arguments and order as the constructor; no provider is called here.
   */
  public static Factory<AntiTheftRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvidesAntiTheftRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
