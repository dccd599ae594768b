/*
 * Builds the OkHttpClient that the module's provideRetrofitClientEnrollment method returns,
 * drawing a SessionContext, an AuthorizationService and a DebugLogManager from three providers.
 * The providers stay unresolved until get runs, so constructing this object pulls in no
 * dependencies. Each get call resolves all three and calls the module method anew.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientEnrollmentFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientEnrollmentFactory(AccountBackendModule module,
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
    // Java evaluates arguments left to right, so the session context is fetched first, then the
    // authorization service, then the log manager. A null client from the module throws
    // NullPointerException instead of being handed on.
    return Preconditions.checkNotNull(module.provideRetrofitClientEnrollment(sessionContextProvider.get(), authorizationServiceProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientEnrollmentFactory(module, sessionContextProvider, authorizationServiceProvider, debugLogManagerProvider);
  }
}
