/*
 * Returns whatever BackendModule.provideGooglePlacesRestApi yields, needing no other dependency. A
 * new module call happens on every get().
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.search.service.GooglePlacesRestApiService;

public final class BackendModule_ProvideGooglePlacesRestApiFactory
    implements Factory<GooglePlacesRestApiService> {
  private final BackendModule module;

  public BackendModule_ProvideGooglePlacesRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public GooglePlacesRestApiService get() {
    // Rejects a null result by throwing a NullPointerException carrying the message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideGooglePlacesRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GooglePlacesRestApiService> create(BackendModule module) {
    return new BackendModule_ProvideGooglePlacesRestApiFactory(module);
  }
}
