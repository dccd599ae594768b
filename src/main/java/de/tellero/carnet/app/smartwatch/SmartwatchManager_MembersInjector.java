/*
 * Sets the debugLogManager field of a SmartwatchManager from a provider, fetching a new value on
 * every call. injectMembers rejects a null instance with NullPointerException. The static
 * injectDebugLogManager takes its own provider and performs no null check.
 */
package de.tellero.carnet.app.smartwatch;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

public final class SmartwatchManager_MembersInjector implements MembersInjector<SmartwatchManager> {
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public SmartwatchManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<SmartwatchManager> create(
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new SmartwatchManager_MembersInjector(debugLogManagerProvider);
  }

  @Override
  public void injectMembers(SmartwatchManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectDebugLogManager(SmartwatchManager instance,
      Provider<DebugLogManager> debugLogManagerProvider) {
    // A null instance here fails with the NullPointerException thrown by the field write itself,
    // not with the explicit message used in injectMembers.
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
