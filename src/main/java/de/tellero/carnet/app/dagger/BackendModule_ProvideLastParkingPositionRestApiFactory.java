/*
 * Produces a LastParkingPositionRestApi by feeding the provided OkHttpClient and ObjectMapper into
 * BackendModule.provideLastParkingPositionRestApi. The providers are stored at construction but
 * read only inside get(). Every call therefore reflects whatever they return at that moment, and
 * every call runs the module method again.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.splitview.service.LastParkingPositionRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideLastParkingPositionRestApiFactory
    implements Factory<LastParkingPositionRestApi> {
  private final BackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public BackendModule_ProvideLastParkingPositionRestApiFactory(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public LastParkingPositionRestApi get() {
    // Two mapper arguments come from two calls to one provider. They are identical only if that
    // provider returns a shared instance. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLastParkingPositionRestApi(
            retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor. It calls no provider.
   */
  public static Factory<LastParkingPositionRestApi> create(
      BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new BackendModule_ProvideLastParkingPositionRestApiFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
