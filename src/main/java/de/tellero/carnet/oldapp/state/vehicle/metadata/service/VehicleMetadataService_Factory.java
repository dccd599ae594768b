/*
 * Dagger factory that builds VehicleMetadataService instances. get takes a REST API instance from
 * the provider, passes it to the constructor, then runs the members injector on the new object and
 * returns it. create is a static shortcut for the constructor.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata.service;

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
    // Each call builds a new service: constructor injection happens first, then field or method
    // injection on that same instance.
    return MembersInjectors.injectMembers(
        vehicleMetadataServiceMembersInjector,
        new VehicleMetadataService(vehicleMetadataRestApiProvider.get()));
  }

  public static Factory<VehicleMetadataService> create(
      MembersInjector<VehicleMetadataService> vehicleMetadataServiceMembersInjector,
      Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
    return new VehicleMetadataService_Factory(
        vehicleMetadataServiceMembersInjector, vehicleMetadataRestApiProvider);
  }
}
