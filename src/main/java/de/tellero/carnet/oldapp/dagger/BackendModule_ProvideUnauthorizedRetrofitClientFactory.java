/*
 * Builds the OkHttpClient variant that is given no AuthorizationService, by forwarding to
 * BackendModule.provideUnauthorizedRetrofitClient. The module and providers for the session
 * context and the debug log manager are fixed at construction. Each get resolves both providers,
 * passes them in that order and rejects a null client.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideUnauthorizedRetrofitClientFactory implements Factory<OkHttpClient> {
  private final BackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public BackendModule_ProvideUnauthorizedRetrofitClientFactory(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The session context is resolved before the debug log manager. The module is called again on
    // each get, so any sharing of the client depends on the module or the binding's scope.
    return Preconditions.checkNotNull(module.provideUnauthorizedRetrofitClient(sessionContextProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order as the constructor; returned only as a Factory.
   */
  public static Factory<OkHttpClient> create(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new BackendModule_ProvideUnauthorizedRetrofitClientFactory(module, sessionContextProvider, debugLogManagerProvider);
  }
}
