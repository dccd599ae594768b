/*
 * Dagger members injector for LogoutRequestHandler's three injected fields: auth token manager,
 * session context and cancel-jobs context. The constructor or create() stores one Provider per
 * field; injectMembers() then pulls from each and assigns it. The data sync, push and user DAO
 * fields are left to LogoutRequestHandler_. The static methods each set a single field from a
 * given provider.
 */
package de.tellero.carnet.oldapp.backend;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

public final class LogoutRequestHandler_MembersInjector implements MembersInjector<LogoutRequestHandler> {
  private final Provider<AuthTokenManager> authTokenManagerProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public LogoutRequestHandler_MembersInjector(
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  public static MembersInjector<LogoutRequestHandler> create(
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new LogoutRequestHandler_MembersInjector(authTokenManagerProvider, sessionContextProvider, cancelJobsContextProvider);
  }

  @Override
  public void injectMembers(LogoutRequestHandler instance) {
    // A null target is rejected with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched from the providers at injection time, in field order, once per field per
    // call.
    instance.authTokenManager = authTokenManagerProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }

  /**
   * Sets only the token manager field and leaves the other two as they were.
   */
  public static void injectAuthTokenManager(LogoutRequestHandler instance,
      Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  public static void injectSessionContext(LogoutRequestHandler instance,
      Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectCancelJobsContext(LogoutRequestHandler instance,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }
}
