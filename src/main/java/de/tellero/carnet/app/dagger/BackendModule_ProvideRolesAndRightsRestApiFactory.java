/*
 * Hands out a RolesAndRightsRestApi by taking an OkHttpClient and an ObjectMapper from providers
 * at request time and calling BackendModule.provideRolesAndRightsRestApi with them. No instance is
 * cached, so every get() repeats the lookups and the module call.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.security.spin.RolesAndRightsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRolesAndRightsRestApiFactory
    implements Factory<RolesAndRightsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRolesAndRightsRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RolesAndRightsRestApi get() {
    // The mapper provider is called twice, once for each mapper parameter. The values are the same
    // object only if that provider shares one. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRolesAndRightsRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just constructs the factory. Nothing is resolved until get().
   */
  public static Factory<RolesAndRightsRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRolesAndRightsRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
