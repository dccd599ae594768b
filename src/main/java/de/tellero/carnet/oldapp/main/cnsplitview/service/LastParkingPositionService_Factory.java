/*
 * Dagger factory that builds LastParkingPositionService. Each get() takes a REST interface and a
 * CancelJobsContext from its providers, calls the constructor, then runs the members injector on
 * the new instance before returning it. Instances come either from the constructor or from the
 * static create method, which forwards the same three arguments.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class LastParkingPositionService_Factory implements Factory<LastParkingPositionService> {
    /**
     * Applied after construction to inject the service's fields and methods.
     */
    private final MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector;
    private final Provider<CnLastParkingPositionRestApi> lastParkingPositionRestApiProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public LastParkingPositionService_Factory(
        MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
        Provider<CnLastParkingPositionRestApi> lastParkingPositionRestApiProvider,
        Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.lastParkingPositionServiceMembersInjector = lastParkingPositionServiceMembersInjector;
        this.lastParkingPositionRestApiProvider = lastParkingPositionRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public LastParkingPositionService get() {
        // The providers are queried on every call, so each get() returns a new service rather than
        // a cached one, and member injection always runs on an object that has already been
        // constructed.
        return MembersInjectors.injectMembers(
            lastParkingPositionServiceMembersInjector,
            new LastParkingPositionService(
                lastParkingPositionRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    public static Factory<LastParkingPositionService> create(
            MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
            Provider<CnLastParkingPositionRestApi> lastParkingPositionRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new LastParkingPositionService_Factory(
            lastParkingPositionServiceMembersInjector,
            lastParkingPositionRestApiProvider,
            cancelJobsContextProvider);
    }
}
