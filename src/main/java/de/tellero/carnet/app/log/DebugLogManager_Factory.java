/*
 * Dagger factory that builds a new DebugLogManager on each get call, taking the SessionContext
 * from the provider at that moment.
 */
package de.tellero.carnet.app.log;

import dagger.internal.Factory;

import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class DebugLogManager_Factory implements Factory<DebugLogManager> {
  private final Provider<SessionContext> sessionContextProvider;

  public DebugLogManager_Factory(Provider<SessionContext> sessionContextProvider) {
    this.sessionContextProvider = sessionContextProvider;
  }

  @Override
  public DebugLogManager get() {
    return new DebugLogManager(sessionContextProvider.get());
  }

  /**
   * Wraps the given provider in a new factory.
   */
  public static Factory<DebugLogManager> create(Provider<SessionContext> sessionContextProvider) {
    return new DebugLogManager_Factory(sessionContextProvider);
  }
}
