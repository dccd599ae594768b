/*
 * Dagger factory that builds a VehicleMetadataService. get() takes a VehicleMetadataRestApi from
 * its provider, passes it to the service constructor, then runs the members injector over the new
 * object. Nothing is cached here, so every get() call yields a separate service and a fresh
 * provider lookup.
 */
package de.tellero.carnet.app.state.vehicle.metadata.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VehicleMetadataService_Factory implements Factory<VehicleMetadataService> {

    private final MembersInjector<VehicleMetadataService> vehicleMetadataServiceMembersInjector;
    private final Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider;

    public VehicleMetadataService_Factory(
            MembersInjector<VehicleMetadataService> vehicleMetadataServiceMembersInjector,
            Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
        this.vehicleMetadataServiceMembersInjector = vehicleMetadataServiceMembersInjector;
        this.vehicleMetadataRestApiProvider = vehicleMetadataRestApiProvider;
    }

    @Override
    public VehicleMetadataService get() {
        // Constructor injection comes first, so injected fields are set only after the constructor
        // has returned.
        return MembersInjectors.injectMembers(
                vehicleMetadataServiceMembersInjector,
                new VehicleMetadataService(vehicleMetadataRestApiProvider.get()));
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static Factory<VehicleMetadataService> create(
            MembersInjector<VehicleMetadataService> vehicleMetadataServiceMembersInjector,
            Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
        return new VehicleMetadataService_Factory(
                vehicleMetadataServiceMembersInjector, vehicleMetadataRestApiProvider);
    }

}
