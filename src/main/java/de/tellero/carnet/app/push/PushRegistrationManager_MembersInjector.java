/*
 * Sets the four @Inject fields of a PushRegistrationManager (session context, debug log manager,
 * token manager and authorization service) by calling each provider's get() once per injection.
 * injectMembers runs all four in a fixed order, and the static helpers set one field each and can
 * be used on their own.
 */
package de.tellero.carnet.app.push;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class PushRegistrationManager_MembersInjector implements MembersInjector<PushRegistrationManager> {
    private final Provider<SessionContext> sessionContextProvider;
    private final Provider<DebugLogManager> debugLogManagerProvider;
    private final Provider<AuthTokenManager> authTokenManagerProvider;
    private final Provider<AuthorizationService> authorizationServiceProvider;

    /**
     * Providers are stored, not resolved; values are fetched only when injectMembers runs, so each
     * injection gets whatever the providers return at that moment.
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
        // A null target fails with NullPointerException before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            injectSessionContext(instance, sessionContextProvider);
            injectDebugLogManager(instance, debugLogManagerProvider);
            injectAuthTokenManager(instance, authTokenManagerProvider);
            injectAuthorizationService(instance, authorizationServiceProvider);
        }
    }

    /**
     * Writes the package-private field directly, which needs this class to sit in the same
     * package.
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
