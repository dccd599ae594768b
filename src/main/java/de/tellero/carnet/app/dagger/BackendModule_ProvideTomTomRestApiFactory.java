/*
 * Returns what BackendModule.provideTomTomRestApi produces, with no other dependency. The module
 * is called afresh on every get().
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.main.splitview.map.service.TomTomRestApi;

public final class BackendModule_ProvideTomTomRestApiFactory implements Factory<TomTomRestApi> {
  private final BackendModule module;

  public BackendModule_ProvideTomTomRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public TomTomRestApi get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideTomTomRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TomTomRestApi> create(BackendModule module) {
    return new BackendModule_ProvideTomTomRestApiFactory(module);
  }
}
