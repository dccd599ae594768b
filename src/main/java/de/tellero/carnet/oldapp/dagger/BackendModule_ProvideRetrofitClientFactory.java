/*
 * Builds the OkHttpClient used by the authorized REST API factories in this package, by forwarding
 * to BackendModule.provideRetrofitClient. The constructor stores the module plus providers for the
 * session context, the AuthorizationService and the debug log manager. On each get it resolves all
 * three, passes them in that order to the module and rejects a null client.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRetrofitClientFactory implements Factory<OkHttpClient> {
  private final BackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  /**
   * Supplies the AuthorizationService passed as the module's second argument; the field's name
   * does not match the type it holds.
   */
  private final Provider<AuthorizationService> authTokenManagerProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public BackendModule_ProvideRetrofitClientFactory(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authTokenManagerProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers resolve in declaration order, so a failure in the session context provider stops
    // the call before the other two are asked. No client is cached here: each get asks the module
    // again.
    return Preconditions.checkNotNull(module.provideRetrofitClient(sessionContextProvider.get(), authTokenManagerProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory with the same argument order as the constructor; swapping the providers would
   * not compile, since each has a distinct type.
   */
  public static Factory<OkHttpClient> create(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authTokenManagerProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new BackendModule_ProvideRetrofitClientFactory(module, sessionContextProvider, authTokenManagerProvider, debugLogManagerProvider);
  }
}
