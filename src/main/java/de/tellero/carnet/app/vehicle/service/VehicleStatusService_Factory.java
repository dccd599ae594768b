/*
 * Dagger factory that builds a VehicleStatusService each time get is called. It takes a rest API
 * and a CancelJobsContext from their providers, passes them to the constructor, then runs the
 * members injector on the new instance. create only wraps the three inputs in a new factory, so
 * each provider is asked again on every get.
 */
package de.tellero.carnet.app.vehicle.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class VehicleStatusService_Factory implements Factory<VehicleStatusService> {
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
    // Constructor arguments are resolved first and field injection runs afterwards, so injected
    // fields are not yet set while the constructor runs. No caching happens here, so each call
    // yields a new service.
    return MembersInjectors.injectMembers(vehicleStatusServiceMembersInjector, new VehicleStatusService(
        vehicleStatusRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  public static Factory<VehicleStatusService> create(
      MembersInjector<VehicleStatusService> vehicleStatusServiceMembersInjector,
      Provider<VehicleStatusRestApi> vehicleStatusRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new VehicleStatusService_Factory(vehicleStatusServiceMembersInjector, vehicleStatusRestApiProvider, cancelJobsContextProvider);
  }
}
