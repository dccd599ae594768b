/*
 * Produces an OkHttpClient by passing a SessionContext, an AuthorizationService and a
 * DebugLogManager from their providers to AccountBackendModule.provideRetrofitClientVWProfile. It
 * takes the same three inputs as the enrollment client factory and differs only in which module
 * method it calls.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientVWProfileFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  /**
   * Resolved lazily inside get(), so constructing this factory creates no AuthorizationService by
   * itself.
   */
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientVWProfileFactory(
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
    // Arguments are fetched in order session, authorization, log manager each time; nothing is
    // stored between calls, and a null client from the module throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitClientVWProfile(sessionContextProvider.get(), authorizationServiceProvider.get(), debugLogManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with parameters in the same order.
   */
  public static Factory<OkHttpClient> create(
      AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientVWProfileFactory(
        module, sessionContextProvider, authorizationServiceProvider, debugLogManagerProvider);
  }
}
