/*
 * Dagger factory that builds a DebugLogManager from the SessionContext its provider returns. The
 * factory does no caching.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class BackendModule_ProvideDebugLogManagerFactory implements Factory<DebugLogManager> {
  private final BackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  public BackendModule_ProvideDebugLogManagerFactory(BackendModule module,
      Provider<SessionContext> sessionContextProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
  }

  @Override
  public DebugLogManager get() {
    // The SessionContext is fetched at get time, so the manager receives whatever the
    // SessionContext binding supplies then. A null DebugLogManager from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDebugLogManager(sessionContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DebugLogManager> create(BackendModule module,
      Provider<SessionContext> sessionContextProvider) {
    return new BackendModule_ProvideDebugLogManagerFactory(module, sessionContextProvider);
  }
}
