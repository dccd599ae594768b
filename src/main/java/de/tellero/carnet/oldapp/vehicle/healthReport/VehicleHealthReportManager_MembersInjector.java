/*
 * Fills the two @Inject fields of VehicleHealthReportManager from providers: injectMembers pulls
 * one instance from each provider, while the static inject methods set a single field from the
 * given provider. The create factory only wraps the constructor. dataSyncManager is not handled
 * here and has to be assigned separately.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService;

import javax.inject.Provider;

public final class VehicleHealthReportManager_MembersInjector
    implements MembersInjector<VehicleHealthReportManager> {
  private final Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public VehicleHealthReportManager_MembersInjector(
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.vehicleHealthReportServiceProvider = vehicleHealthReportServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<VehicleHealthReportManager> create(
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new VehicleHealthReportManager_MembersInjector(
        vehicleHealthReportServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(VehicleHealthReportManager instance) {
    // Rejects null before touching any field, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks the provider again, so the provider's scoping decides whether
    // managers share one service instance.
    instance.vehicleHealthReportService = vehicleHealthReportServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectVehicleHealthReportService(
      VehicleHealthReportManager instance,
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider) {
    instance.vehicleHealthReportService = vehicleHealthReportServiceProvider.get();
  }

  public static void injectDebugLogManager(
      VehicleHealthReportManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
