/*
 * Builds a HonkAndFlashRestApi on each get() from a fresh provider lookup of the HTTP client and
 * the object mapper. Both are passed into BackendModule.provideHonkAndFlashRestApi. Construction
 * and create() only keep references, so the dependencies are resolved late, at the time of the
 * request.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideHonkAndFlashRestApiFactory
    implements Factory<HonkAndFlashRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideHonkAndFlashRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public HonkAndFlashRestApi get() {
    // The same mapper provider fills two parameters through two separate get() calls. A null from
    // the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHonkAndFlashRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, same as the constructor. It performs no lookups.
   */
  public static Factory<HonkAndFlashRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideHonkAndFlashRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
