/*
 * Fills the four injectable fields of a LogoutRequestHandler from Dagger providers. create builds
 * an injector that holds one provider per dependency. injectMembers rejects a null target, then
 * calls get() on each provider once and assigns the results in a fixed order. The static inject
 * helpers each set a single field from a provider, for callers that inject one dependency at a
 * time.
 */
package de.tellero.carnet.app.backend;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class LogoutRequestHandler_MembersInjector implements MembersInjector<LogoutRequestHandler> {
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthTokenManager> authTokenManagerProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public LogoutRequestHandler_MembersInjector(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {  
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public void injectMembers(LogoutRequestHandler instance) {  
    // Fail fast with a clear message instead of a NullPointerException on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injectMembers call, so whether handlers share an instance depends on how
    // each provider is scoped.
    instance.authorizationService = authorizationServiceProvider.get();
    instance.authTokenManager = authTokenManagerProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }

  public static MembersInjector<LogoutRequestHandler> create(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {  
    return new LogoutRequestHandler_MembersInjector(authorizationServiceProvider, authTokenManagerProvider, sessionContextProvider, cancelJobsContextProvider);
  }

  /**
   * Sets only authTokenManager and leaves the other fields as they were; the target must be
   * non-null because there is no check here.
   */
  public static void injectAuthTokenManager(LogoutRequestHandler instance, Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  public static void injectSessionContext(LogoutRequestHandler instance, Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectCancelJobsContext(LogoutRequestHandler instance, Provider<CancelJobsContext> cancelJobsContextProvider) {
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }
}
