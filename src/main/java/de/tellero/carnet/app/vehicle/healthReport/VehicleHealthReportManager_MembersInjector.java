/*
 * Dagger members injector for VehicleHealthReportManager. It holds one provider per @Inject field,
 * and injectMembers asks each provider for an instance and assigns it to the matching
 * package-private field. The static inject methods do the same for a single field, so a caller can
 * set one dependency without the other. Whether get returns a new object or a shared one depends
 * on how the binding is scoped.
 */
package de.tellero.carnet.app.vehicle.healthReport;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportService;

import javax.inject.Provider;

public final class VehicleHealthReportManager_MembersInjector implements MembersInjector<VehicleHealthReportManager> {
    private final Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider;
    private final Provider<DebugLogManager> debugLogManagerProvider;

    public VehicleHealthReportManager_MembersInjector(Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
        this.vehicleHealthReportServiceProvider = vehicleHealthReportServiceProvider;
        this.debugLogManagerProvider = debugLogManagerProvider;
    }

    /**
     * Factory that matches the constructor and returns the injector as its interface type.
     */
    public static MembersInjector<VehicleHealthReportManager> create(Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
        return new VehicleHealthReportManager_MembersInjector(vehicleHealthReportServiceProvider, debugLogManagerProvider);
    }

    @Override
    public void injectMembers(VehicleHealthReportManager instance) {
        // A null target is rejected with a NullPointerException before any provider is asked, so
        // no dependency is created for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.vehicleHealthReportService = this.vehicleHealthReportServiceProvider.get();
            instance.debugLogManager = this.debugLogManagerProvider.get();
        }
    }

    public static void injectVehicleHealthReportService(VehicleHealthReportManager instance, Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider) {
        instance.vehicleHealthReportService = vehicleHealthReportServiceProvider.get();
    }

    public static void injectDebugLogManager(VehicleHealthReportManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
        instance.debugLogManager = debugLogManagerProvider.get();
    }
}
