/*
 * Dagger factory that creates a VehicleEnrollmentService on each get() call, passing the REST api
 * from its provider and then running the members injector over the new object. create() only wraps
 * the constructor.
 */
package de.tellero.carnet.app.account.enrollment.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VehicleEnrollmentService_Factory implements Factory<VehicleEnrollmentService> {
  private final MembersInjector<VehicleEnrollmentService> vehicleEnrollmentServiceMembersInjector;
  private final Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider;

  public VehicleEnrollmentService_Factory(
      MembersInjector<VehicleEnrollmentService> vehicleEnrollmentServiceMembersInjector,
      Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider) {
    this.vehicleEnrollmentServiceMembersInjector = vehicleEnrollmentServiceMembersInjector;
    this.vehicleEnrollmentRestApiProvider = vehicleEnrollmentRestApiProvider;
  }

  @Override
  public VehicleEnrollmentService get() {
    // Members injection runs after construction, so injected fields are filled on the finished
    // object; each call returns a new instance and nothing is cached here.
    return MembersInjectors.injectMembers(
        vehicleEnrollmentServiceMembersInjector,
        new VehicleEnrollmentService(vehicleEnrollmentRestApiProvider.get()));
  }

  public static Factory<VehicleEnrollmentService> create(
      MembersInjector<VehicleEnrollmentService> vehicleEnrollmentServiceMembersInjector,
      Provider<VehicleEnrollmentRestApi> vehicleEnrollmentRestApiProvider) {
    return new VehicleEnrollmentService_Factory(
        vehicleEnrollmentServiceMembersInjector, vehicleEnrollmentRestApiProvider);
  }
}
