package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesRestApiService;

/**
 * Dagger factory that takes a GooglePlacesRestApiService from
 * BackendModule.provideCnGooglePlacesRestApi on each get. It needs no other dependencies and does
 * no caching.
 */
public final class BackendModule_ProvideCnGooglePlacesRestApiFactory implements Factory<GooglePlacesRestApiService> {
  private final BackendModule module;

  public BackendModule_ProvideCnGooglePlacesRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public GooglePlacesRestApiService get() {
    // A null return from the module throws a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(module.provideCnGooglePlacesRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GooglePlacesRestApiService> create(BackendModule module) {
    return new BackendModule_ProvideCnGooglePlacesRestApiFactory(module);
  }
}
