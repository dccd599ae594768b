/*
 * Supplies a RolesAndRightsRestApi through BackendModule.provideRolesAndRightsRestApi. It holds
 * the module and providers for an OkHttpClient and an ObjectMapper. Each get draws from both
 * providers, calls the module and fails on a null return.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.security.spin.RolesAndRightsRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRolesAndRightsRestApiFactory implements Factory<RolesAndRightsRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideRolesAndRightsRestApiFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RolesAndRightsRestApi get() {
    // The mapper provider is asked twice and fills both trailing parameters. Because no result is
    // kept, two get calls invoke the module twice.
    return Preconditions.checkNotNull(module.provideRolesAndRightsRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor and exposes the instance only through the Factory interface.
   */
  public static Factory<RolesAndRightsRestApi> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideRolesAndRightsRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
  }
}
