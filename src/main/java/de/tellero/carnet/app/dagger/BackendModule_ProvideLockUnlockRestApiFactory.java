/*
 * Creates a LockUnlockRestApi on demand. Each get() pulls the OkHttpClient and ObjectMapper from
 * their providers and passes them to BackendModule.provideLockUnlockRestApi. No result is kept
 * between calls.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.vehicle.lock.service.LockUnlockRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideLockUnlockRestApiFactory
    implements Factory<LockUnlockRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideLockUnlockRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public LockUnlockRestApi get() {
    // The mapper provider answers twice, once for each mapper slot. If the module returns null,
    // checkNotNull throws a NullPointerException with the text below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideLockUnlockRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the same three collaborators as the constructor without touching them.
   */
  public static Factory<LockUnlockRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideLockUnlockRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
