/*
 * Sets the debugLogManager field of a SmartwatchManager from a Provider. This happens either
 * through an injector built by create() or through the static injectDebugLogManager. Each
 * injection calls get() once, so whether the logger is shared or new depends on the provider.
 */
package de.tellero.carnet.oldapp.smartwatch;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmartwatchManager_MembersInjector implements MembersInjector<SmartwatchManager> {
  private final Provider<de.tellero.carnet.oldapp.log.DebugLogManager> debugLogManagerProvider;

  public SmartwatchManager_MembersInjector(
      Provider<de.tellero.carnet.oldapp.log.DebugLogManager> debugLogManagerProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<SmartwatchManager> create(
      Provider<de.tellero.carnet.oldapp.log.DebugLogManager> debugLogManagerProvider) {
    return new SmartwatchManager_MembersInjector(debugLogManagerProvider);
  }

  @Override
  public void injectMembers(SmartwatchManager instance) {
    // A null instance fails here with a message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  // Unlike injectMembers, this has no null check, so a null instance causes a NullPointerException
  // on the assignment.
  public static void injectDebugLogManager(
      SmartwatchManager instance, Provider<de.tellero.carnet.oldapp.log.DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
