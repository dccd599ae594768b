package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.app.account.service.TokenMapperRestApi;
import de.tellero.carnet.app.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

/**
 * Assembles AuthorizationService by reading its three REST API providers and the session provider
 * on every get() call and passing the results to provideAuthorizationService. The factory stores
 * only the module and the providers, never a built service, so each get() call creates a new
 * AuthorizationService unless something wrapping this factory caches it. Resolving the providers
 * lazily means the account and MBB clients behind those services are only built when the service
 * is first requested.
 */
public final class AccountBackendModule_ProvideAuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final AccountBackendModule module;

  private final Provider<VWProfileAuthServiceRestApi> vwProfileAuthServiceRestApiProvider;

  private final Provider<MBBAuthServiceRestApi> mbbAuthServiceRestApiProvider;

  private final Provider<TokenMapperRestApi> tokenMapperRestApiProvider;

  private final Provider<SessionContext> sessionContextProvider;

  /**
   * The providers are kept in the same order as the module method's parameters; each has a
   * distinct type, so a mix-up would fail to compile rather than run wrongly.
   */
  public AccountBackendModule_ProvideAuthorizationServiceFactory(AccountBackendModule module,
      Provider<VWProfileAuthServiceRestApi> vwProfileAuthServiceRestApiProvider,
      Provider<MBBAuthServiceRestApi> mbbAuthServiceRestApiProvider,
      Provider<TokenMapperRestApi> tokenMapperRestApiProvider,
      Provider<SessionContext> sessionContextProvider) {
    this.module = module;
    this.vwProfileAuthServiceRestApiProvider = vwProfileAuthServiceRestApiProvider;
    this.mbbAuthServiceRestApiProvider = mbbAuthServiceRestApiProvider;
    this.tokenMapperRestApiProvider = tokenMapperRestApiProvider;
    this.sessionContextProvider = sessionContextProvider;
  }

  @Override
  public AuthorizationService get() {
    // Providers are read left to right in parameter order. If any of them throws, get() fails
    // before the module method runs, and a null result is turned into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideAuthorizationService(vwProfileAuthServiceRestApiProvider.get(), mbbAuthServiceRestApiProvider.get(), tokenMapperRestApiProvider.get(), sessionContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorizationService> create(AccountBackendModule module,
      Provider<VWProfileAuthServiceRestApi> vwProfileAuthServiceRestApiProvider,
      Provider<MBBAuthServiceRestApi> mbbAuthServiceRestApiProvider,
      Provider<TokenMapperRestApi> tokenMapperRestApiProvider,
      Provider<SessionContext> sessionContextProvider) {
    return new AccountBackendModule_ProvideAuthorizationServiceFactory(module, vwProfileAuthServiceRestApiProvider, mbbAuthServiceRestApiProvider, tokenMapperRestApiProvider, sessionContextProvider);
  }
}
