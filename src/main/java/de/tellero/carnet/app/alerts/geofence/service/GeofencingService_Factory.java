/*
 * Creates GeofencingService instances for the Dagger graph. Each get() takes a GeofencingRestApi
 * and a CancelJobsContext from their providers and builds a new service through its constructor.
 * It then passes the service to the members injector and returns the result. create() is a static
 * shortcut to the constructor with the same three arguments.
 */
package de.tellero.carnet.app.alerts.geofence.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link GeofencingService} instances.
 *
 */
public final class GeofencingService_Factory implements Factory<GeofencingService> {
    public GeofencingService_Factory(
            MembersInjector<GeofencingService> geofencingServiceMembersInjector,
            Provider<GeofencingRestApi> geofencingRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.geofencingServiceMembersInjector = geofencingServiceMembersInjector;
        this.geofencingRestApiProvider = geofencingRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    /**
     * The providers are stored rather than their values, so each get() resolves both dependencies
     * again.
     */
    private final MembersInjector<GeofencingService> geofencingServiceMembersInjector;
    private final Provider<GeofencingRestApi> geofencingRestApiProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    /**
     * Nothing is cached: every call builds a separate service, and member injection is applied to
     * the fully constructed object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GeofencingService get() {
        return MembersInjectors.injectMembers(
                geofencingServiceMembersInjector,
                new GeofencingService(
                        geofencingRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    public static Factory<GeofencingService> create(
            MembersInjector<GeofencingService> geofencingServiceMembersInjector,
            Provider<GeofencingRestApi> geofencingRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new GeofencingService_Factory(
                geofencingServiceMembersInjector,
                geofencingRestApiProvider,
                cancelJobsContextProvider);
    }
}
