/*
 * Dagger factory that asks BackendModule.provideCancelJobsContext for a CancelJobsContext on every
 * get, without caching.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.backend.CancelJobsContext;

public final class BackendModule_ProvideCancelJobsContextFactory implements Factory<CancelJobsContext> {
  private final BackendModule module;

  public BackendModule_ProvideCancelJobsContextFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public CancelJobsContext get() {
    // A null result from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideCancelJobsContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CancelJobsContext> create(BackendModule module) {
    return new BackendModule_ProvideCancelJobsContextFactory(module);
  }
}
