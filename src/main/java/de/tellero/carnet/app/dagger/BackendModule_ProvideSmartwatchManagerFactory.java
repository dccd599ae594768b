/*
 * Returns the SmartwatchManager produced by BackendModule.provideSmartwatchManager, which takes no
 * arguments. The module is invoked again on every get().
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.smartwatch.SmartwatchManager;

public final class BackendModule_ProvideSmartwatchManagerFactory
    implements Factory<SmartwatchManager> {
  private final BackendModule module;

  public BackendModule_ProvideSmartwatchManagerFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public SmartwatchManager get() {
    // A null manager is not returned. It becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSmartwatchManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmartwatchManager> create(BackendModule module) {
    return new BackendModule_ProvideSmartwatchManagerFactory(module);
  }
}
