/*
 * Supplies a SmartwatchManager by calling BackendModule.provideSmartwatchManager, which takes no
 * dependencies, so the factory holds only the module.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.smartwatch.SmartwatchManager;

public final class BackendModule_ProvideSmartwatchManagerFactory implements Factory<SmartwatchManager> {
  private final BackendModule module;

  public BackendModule_ProvideSmartwatchManagerFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public SmartwatchManager get() {
    // Every get calls the module again and throws NullPointerException if it returns null.
    return Preconditions.checkNotNull(module.provideSmartwatchManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<SmartwatchManager> create(BackendModule module) {
    return new BackendModule_ProvideSmartwatchManagerFactory(module);
  }
}
