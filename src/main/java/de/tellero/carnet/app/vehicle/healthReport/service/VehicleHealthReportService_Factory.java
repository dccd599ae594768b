/*
 * Dagger factory that builds a VehicleHealthReportService on every get(). It takes a fresh value
 * from each of the two providers, passes them to the constructor, then hands the new instance to
 * the members injector before returning it. Nothing is cached here, so each get() runs the
 * constructor again, and that re-adds the HTTP 429 error mapping entry.
 */
package de.tellero.carnet.app.vehicle.healthReport.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class VehicleHealthReportService_Factory
        implements Factory<VehicleHealthReportService> {
    /**
     * Applied after construction, to fill any injectable members of the new service.
     */
    private final MembersInjector<VehicleHealthReportService>
    vehicleHealthReportServiceMembersInjector;

    /**
     * Supplies the REST interface passed as the first constructor argument.
     */
    private final Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider;

    /**
     * Supplies the CancelJobsContext passed on to ServiceBase.
     */
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public VehicleHealthReportService_Factory(
            MembersInjector<VehicleHealthReportService> vehicleHealthReportServiceMembersInjector,
            Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.vehicleHealthReportServiceMembersInjector = vehicleHealthReportServiceMembersInjector;
        this.vehicleHealthReportRestApiProvider = vehicleHealthReportRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public VehicleHealthReportService get() {
        // Construction must come first because the injector fills fields of an existing object;
        // MembersInjectors.injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(
                vehicleHealthReportServiceMembersInjector,
                new VehicleHealthReportService(
                        vehicleHealthReportRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    /**
     * Static entry point that does the same as the constructor but is typed as the Factory
     * interface.
     */
    public static Factory<VehicleHealthReportService> create(
            MembersInjector<VehicleHealthReportService> vehicleHealthReportServiceMembersInjector,
            Provider<VehicleHealthReportRestApi> vehicleHealthReportRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new VehicleHealthReportService_Factory(
                vehicleHealthReportServiceMembersInjector,
                vehicleHealthReportRestApiProvider,
                cancelJobsContextProvider);
    }
}
