/*
 * Builds an AuthorizationService by gathering four dependencies from injected providers and
 * passing them to AccountBackendModule.provideAuthorizationService. The providers are stored
 * unopened at construction and are only asked for values inside get(), so nothing is resolved
 * until the service is requested. Every get() call asks all four again and runs the module method
 * again, since no result is kept here.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.oldapp.account.service.TokenMapperRestApi;
import de.tellero.carnet.oldapp.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

public final class AccountBackendModule_ProvideAuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final AccountBackendModule module;

  private final Provider<VWProfileAuthServiceRestApi> vwProfileAuthServiceRestApiProvider;

  private final Provider<MBBAuthServiceRestApi> mbbAuthServiceRestApiProvider;

  private final Provider<TokenMapperRestApi> tokenMapperRestApiProvider;

  private final Provider<SessionContext> sessionContextProvider;

  public AccountBackendModule_ProvideAuthorizationServiceFactory(
      AccountBackendModule module,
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
    // Arguments are fetched left to right in the module method's parameter order, VWProfile, MBB,
    // token mapper, then session; an exception from any provider stops before the module runs, and
    // a null service throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAuthorizationService(vwProfileAuthServiceRestApiProvider.get(), mbbAuthServiceRestApiProvider.get(), tokenMapperRestApiProvider.get(), sessionContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the same constructor, returning the object typed only as
   * Factory<AuthorizationService>.
   */
  public static Factory<AuthorizationService> create(
      AccountBackendModule module,
      Provider<VWProfileAuthServiceRestApi> vwProfileAuthServiceRestApiProvider,
      Provider<MBBAuthServiceRestApi> mbbAuthServiceRestApiProvider,
      Provider<TokenMapperRestApi> tokenMapperRestApiProvider,
      Provider<SessionContext> sessionContextProvider) {
    return new AccountBackendModule_ProvideAuthorizationServiceFactory(
        module, vwProfileAuthServiceRestApiProvider, mbbAuthServiceRestApiProvider, tokenMapperRestApiProvider, sessionContextProvider);
  }
}
