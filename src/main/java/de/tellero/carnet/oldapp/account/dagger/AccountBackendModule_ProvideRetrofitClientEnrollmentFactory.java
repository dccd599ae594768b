/*
 * Produces an OkHttpClient by passing a SessionContext, an AuthorizationService and a
 * DebugLogManager, each taken from its own provider, to
 * AccountBackendModule.provideRetrofitClientEnrollment. Unlike the provideRetrofitClient factory,
 * this one also depends on AuthorizationService, so obtaining this client resolves an
 * authorization service at that moment.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientEnrollmentFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  /**
   * Asked only when get() runs, so building this factory does not yet create an
   * AuthorizationService.
   */
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientEnrollmentFactory(
      AccountBackendModule module,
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
    // Providers are asked in order session, authorization, log manager, on every call with no
    // caching; a null client from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitClientEnrollment(sessionContextProvider.get(), authorizationServiceProvider.get(), debugLogManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientEnrollmentFactory(
        module, sessionContextProvider, authorizationServiceProvider, debugLogManagerProvider);
  }
}
