/*
 * Builds VehicleHealthReportService instances for Dagger. It pulls the REST API and cancel-jobs
 * context from their providers, constructs the service, then applies the members injector to it.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class VehicleHealthReportService_Factory implements Factory<VehicleHealthReportService> {
  private final MembersInjector<VehicleHealthReportService> vehicleHealthReportServiceMembersInjector;

  private final Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public VehicleHealthReportService_Factory(MembersInjector<VehicleHealthReportService> vehicleHealthReportServiceMembersInjector, Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.vehicleHealthReportServiceMembersInjector = vehicleHealthReportServiceMembersInjector;
    this.vehicleHealthReportRestApiProvider = vehicleHealthReportRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  /**
   * Every call constructs a new service and reads both providers again, so any sharing depends on
   * how those providers are scoped. Member injection runs only after the constructor has finished.
   */
  @Override
  public VehicleHealthReportService get() {
    return MembersInjectors.injectMembers(vehicleHealthReportServiceMembersInjector, new VehicleHealthReportService(vehicleHealthReportRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that only wraps the three arguments in a new factory.
   */
  public static Factory<VehicleHealthReportService> create(MembersInjector<VehicleHealthReportService> vehicleHealthReportServiceMembersInjector, Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new VehicleHealthReportService_Factory(vehicleHealthReportServiceMembersInjector, vehicleHealthReportRestApiProvider, cancelJobsContextProvider);
  }
}
