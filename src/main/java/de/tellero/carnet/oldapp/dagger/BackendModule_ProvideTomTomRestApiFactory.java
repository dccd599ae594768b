/*
 * Supplies a TomTomRestApi from BackendModule.provideTomTomRestApi, which takes no inputs, so only
 * the module is stored.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestApi;

public final class BackendModule_ProvideTomTomRestApiFactory implements Factory<TomTomRestApi> {
  private final BackendModule module;

  public BackendModule_ProvideTomTomRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public TomTomRestApi get() {
    // The module runs on every get, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideTomTomRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<TomTomRestApi> create(BackendModule module) {
    return new BackendModule_ProvideTomTomRestApiFactory(module);
  }
}
