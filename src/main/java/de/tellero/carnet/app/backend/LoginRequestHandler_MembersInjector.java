/*
 * Dagger MembersInjector that fills the five injected fields of a LoginRequestHandler from
 * providers. injectMembers assigns all five in one pass, calling get() once on each provider. The
 * static inject methods set one field each, and authorizationService has no single-field method.
 */
package de.tellero.carnet.app.backend;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;

import javax.inject.Provider;

public final class LoginRequestHandler_MembersInjector implements MembersInjector<LoginRequestHandler> {
    /**
     * One provider per injected field. The constructor and create take them in this same order, so
     * callers must pass them positionally in that order.
     */
    private final Provider<AuthorizationService> authorizationServiceProvider;
    private final Provider<AuthTokenManager> authTokenManagerProvider;
    private final Provider<VehicleMetadataService> vehicleMetadataServiceProvider;
    private final Provider<SessionContext> sessionContextProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public LoginRequestHandler_MembersInjector(
            Provider<AuthorizationService> authorizationServiceProvider,
            Provider<AuthTokenManager> authTokenManagerProvider,
            Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
            Provider<SessionContext> sessionContextProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider
    ) {
        this.authorizationServiceProvider = authorizationServiceProvider;
        this.authTokenManagerProvider = authTokenManagerProvider;
        this.vehicleMetadataServiceProvider = vehicleMetadataServiceProvider;
        this.sessionContextProvider = sessionContextProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    /**
     * Static factory that only forwards its providers, unchanged and in order, to the constructor.
     */
    public static MembersInjector<LoginRequestHandler> create(
            Provider<AuthorizationService> authorizationServiceProvider,
            Provider<AuthTokenManager> authTokenManagerProvider,
            Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
            Provider<SessionContext> sessionContextProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider
    ) {
        return new LoginRequestHandler_MembersInjector(
                authorizationServiceProvider,
                authTokenManagerProvider,
                vehicleMetadataServiceProvider,
                sessionContextProvider,
                cancelJobsContextProvider
        );
    }

    /**
     * A null instance fails with NullPointerException before any provider is touched. Otherwise
     * each field is assigned from its provider in declaration order.
     */
    @Override
    public void injectMembers(LoginRequestHandler instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.authorizationService = this.authorizationServiceProvider.get();
            instance.authTokenManager = this.authTokenManagerProvider.get();
            instance.vehicleMetadataService = this.vehicleMetadataServiceProvider.get();
            instance.sessionContext = this.sessionContextProvider.get();
            instance.cancelJobsContext = this.cancelJobsContextProvider.get();
        }
    }

    /**
     * Sets a single field outside injectMembers; the provider's get() runs at the moment of the
     * call.
     */
    public static void injectAuthTokenManager(
            LoginRequestHandler instance,
            Provider<AuthTokenManager> authTokenManagerProvider
    ) {
        instance.authTokenManager = authTokenManagerProvider.get();
    }

    /**
     * Same pattern for vehicleMetadataService: one get() on the given provider per call.
     */
    public static void injectVehicleMetadataService(
            LoginRequestHandler instance,
            Provider<VehicleMetadataService> vehicleMetadataServiceProvider
    ) {
        instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
    }

    /**
     * Same pattern for sessionContext.
     */
    public static void injectSessionContext(
            LoginRequestHandler instance,
            Provider<SessionContext> sessionContextProvider) {
        instance.sessionContext = sessionContextProvider.get();
    }

    /**
     * Same pattern for cancelJobsContext.
     */
    public static void injectCancelJobsContext(
            LoginRequestHandler instance,
            Provider<CancelJobsContext> cancelJobsContextProvider
    ) {
        instance.cancelJobsContext = cancelJobsContextProvider.get();
    }
}
