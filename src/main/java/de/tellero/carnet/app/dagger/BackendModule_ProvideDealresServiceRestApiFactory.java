/*
 * Dagger factory that calls BackendModule.provideDealresServiceRestApi on each get to obtain a
 * DealresServiceRestApi. It takes no other dependencies and caches nothing.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.dealres.service.DealresServiceRestApi;

public final class BackendModule_ProvideDealresServiceRestApiFactory implements Factory<DealresServiceRestApi> {
  private final BackendModule module;

  public BackendModule_ProvideDealresServiceRestApiFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public DealresServiceRestApi get() {
    // The module must return non-null; otherwise this throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideDealresServiceRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DealresServiceRestApi> create(BackendModule module) {
    return new BackendModule_ProvideDealresServiceRestApiFactory(module);
  }
}
