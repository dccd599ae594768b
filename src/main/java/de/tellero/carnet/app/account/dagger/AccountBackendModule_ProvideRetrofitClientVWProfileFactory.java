/*
 * Produces an OkHttpClient via the module's provideRetrofitClientVWProfile method, which needs a
 * SessionContext, an AuthorizationService and a DebugLogManager. These arrive as providers, so
 * their objects are obtained only when get runs, not when the factory is built. Its inputs are the
 * same three as the enrollment client factory's; only the module method differs.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientVWProfileFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientVWProfileFactory(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves the three providers left to right and builds anew through the module. A
    // null client becomes a NullPointerException with the message given.
    return Preconditions.checkNotNull(module.provideRetrofitClientVWProfile(sessionContextProvider.get(), authorizationServiceProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientVWProfileFactory(module, sessionContextProvider, authorizationServiceProvider, debugLogManagerProvider);
  }
}
