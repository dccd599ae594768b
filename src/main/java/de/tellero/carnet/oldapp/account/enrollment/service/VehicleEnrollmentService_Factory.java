/*
 * Dagger factory that builds VehicleEnrollmentService instances. get() takes the REST API from its
 * provider and calls the constructor. It then runs the members injector over the new object before
 * returning it.
 */
package de.tellero.carnet.oldapp.account.enrollment.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VehicleEnrollmentService_Factory
        implements Factory<VehicleEnrollmentService> {
    /**
     * Applied to each new service after its constructor has run.
     */
    private final MembersInjector<VehicleEnrollmentService>
            vehicleEnrollmentServiceMembersInjector;
    private final Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider;

    public VehicleEnrollmentService_Factory(
            MembersInjector<VehicleEnrollmentService> vehicleEnrollmentServiceMembersInjector,
            Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider) {
        this.vehicleEnrollmentServiceMembersInjector =
                vehicleEnrollmentServiceMembersInjector;
        this.vehicleEnrollmentRestApiProvider = vehicleEnrollmentRestApiProvider;
    }

    /**
     * Creates a new service on every call, and the provider is queried each time. Whether
     * instances share an API object therefore depends on that provider.
     */
    @Override
    public VehicleEnrollmentService get() {
        return MembersInjectors.injectMembers(
                vehicleEnrollmentServiceMembersInjector,
                new VehicleEnrollmentService(vehicleEnrollmentRestApiProvider.get()));
    }

    /**
     * Static entry point that does the same as calling the constructor.
     */
    public static Factory<VehicleEnrollmentService> create(
            MembersInjector<VehicleEnrollmentService>
                    vehicleEnrollmentServiceMembersInjector,
            Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider) {
        return new VehicleEnrollmentService_Factory(
                vehicleEnrollmentServiceMembersInjector,
                vehicleEnrollmentRestApiProvider);
    }
}
