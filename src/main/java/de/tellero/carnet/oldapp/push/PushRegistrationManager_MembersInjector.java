/*
 * Sets the four @Inject fields of a PushRegistrationManager from javax.inject providers:
 * sessionContext, debugLogManager, authTokenManager and authorizationService. injectMembers fills
 * all four at once, and each static inject method fills one field from its own provider.
 */
package de.tellero.carnet.oldapp.push;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

public final class PushRegistrationManager_MembersInjector implements MembersInjector<PushRegistrationManager> {
  private final Provider<SessionContext> sessionContextProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;
  private final Provider<AuthTokenManager> authTokenManagerProvider;
  private final Provider<AuthorizationService> authorizationServiceProvider;

  /**
   * Keeps the providers rather than their values, so each injection asks them again; whether that
   * yields a new object or a shared one depends on how each provider is scoped.
   */
  public PushRegistrationManager_MembersInjector(Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<AuthTokenManager> authTokenManagerProvider, Provider<AuthorizationService> authorizationServiceProvider) {
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  public static MembersInjector<PushRegistrationManager> create(Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<AuthTokenManager> authTokenManagerProvider, Provider<AuthorizationService> authorizationServiceProvider) {
      return new PushRegistrationManager_MembersInjector(sessionContextProvider, debugLogManagerProvider, authTokenManagerProvider, authorizationServiceProvider);
  }

  @Override
  public void injectMembers(PushRegistrationManager instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per field per call. Assigning these package-private fields works only because this
    // class is in the same package as PushRegistrationManager.
    instance.sessionContext = sessionContextProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.authTokenManager = authTokenManagerProvider.get();
    instance.authorizationService = authorizationServiceProvider.get();
  }

  /**
   * Sets just one field, calling get() on the given provider once; the other three fields are left
   * untouched.
   */
  public static void injectSessionContext(PushRegistrationManager instance, Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectDebugLogManager(PushRegistrationManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectAuthTokenManager(PushRegistrationManager instance, Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  public static void injectAuthorizationService(PushRegistrationManager instance, Provider<AuthorizationService> authorizationServiceProvider) {
    instance.authorizationService = authorizationServiceProvider.get();
  }
}
