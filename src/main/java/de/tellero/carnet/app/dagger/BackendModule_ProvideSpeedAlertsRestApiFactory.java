/*
 * Builds a SpeedAlertsRestApi for each get() call. The OkHttpClient and ObjectMapper are fetched
 * from their providers only then and handed to BackendModule.provideSpeedAlertsRestApi. The
 * constructor and create() merely record the three references.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideSpeedAlertsRestApiFactory
    implements Factory<SpeedAlertsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideSpeedAlertsRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public SpeedAlertsRestApi get() {
    // Both mapper parameters come from separate calls to one provider and coincide only if it
    // returns a shared instance. A null from the module throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideSpeedAlertsRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. It calls no provider.
   */
  public static Factory<SpeedAlertsRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideSpeedAlertsRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
