/*
 * Supplies a SpeedAlertsRestApi through BackendModule.provideSpeedAlertsRestApi. The module, an
 * OkHttpClient provider and an ObjectMapper provider are captured at construction. Each get
 * resolves both providers, passes the client and then the mapper twice, and throws if the module
 * yields null.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideSpeedAlertsRestApiFactory implements Factory<SpeedAlertsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideSpeedAlertsRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public SpeedAlertsRestApi get() {
    // The mapper provider is called once per trailing parameter, left to right, after the client
    // provider. Nothing is cached between calls.
    return Preconditions.checkNotNull(module.provideSpeedAlertsRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor, returned as a Factory.
   */
  public static Factory<SpeedAlertsRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideSpeedAlertsRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
