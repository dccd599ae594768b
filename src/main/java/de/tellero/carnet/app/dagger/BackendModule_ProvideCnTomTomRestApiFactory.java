/*
 * Dagger factory that calls BackendModule.provideCnTomTomRestApi on each get to obtain a
 * TomTomRestApi, without caching.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestApi;

public final class BackendModule_ProvideCnTomTomRestApiFactory implements Factory<TomTomRestApi> {
  private final BackendModule module;

  public BackendModule_ProvideCnTomTomRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public TomTomRestApi get() {
    // A null return from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCnTomTomRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TomTomRestApi> create(BackendModule module) {
    return new BackendModule_ProvideCnTomTomRestApiFactory(module);
  }
}
