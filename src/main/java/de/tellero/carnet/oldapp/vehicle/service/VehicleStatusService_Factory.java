/*
 * Builds VehicleStatusService instances for Dagger. Each get() takes the REST API and the
 * cancel-jobs context from their providers, passes them to the constructor, and then runs the
 * members injector on the new object before returning it. create is a static entry point that only
 * wraps the constructor.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class VehicleStatusService_Factory implements Factory<VehicleStatusService> {
    /**
     * Runs after construction, so any field or method injection on the service sees an object
     * whose constructor has already run.
     */
    private final MembersInjector<VehicleStatusService> vehicleStatusServiceMembersInjector;

    private final Provider<VehicleStatusRestApi> vehicleStatusRestApiProvider;

    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public VehicleStatusService_Factory(
            MembersInjector<VehicleStatusService> vehicleStatusServiceMembersInjector,
            Provider<VehicleStatusRestApi> vehicleStatusRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.vehicleStatusServiceMembersInjector = vehicleStatusServiceMembersInjector;
        this.vehicleStatusRestApiProvider = vehicleStatusRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public VehicleStatusService get() {
        // injectMembers returns the same instance it injected, so the constructed and injected
        // service is what get() returns.
        return MembersInjectors
                .injectMembers(vehicleStatusServiceMembersInjector, new VehicleStatusService(
                        vehicleStatusRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    /**
     * Stores the three arguments without calling any provider, so no service is built until get()
     * is first called.
     */
    public static Factory<VehicleStatusService> create(
            MembersInjector<VehicleStatusService> vehicleStatusServiceMembersInjector,
            Provider<VehicleStatusRestApi> vehicleStatusRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new VehicleStatusService_Factory(vehicleStatusServiceMembersInjector,
                vehicleStatusRestApiProvider, cancelJobsContextProvider);
    }
}
