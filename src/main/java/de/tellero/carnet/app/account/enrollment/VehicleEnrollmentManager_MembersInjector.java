/*
 * Fills the enrollment service, authorization service and debug log manager fields of an existing
 * VehicleEnrollmentManager through Dagger's MembersInjector. Each provider is asked for its value
 * at injection time, not when the injector is built, so one injector can fill several instances.
 * injectMembers sets all three fields in one call. The static inject methods each set one field
 * from a provider the caller supplies.
 */
package de.tellero.carnet.app.account.enrollment;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

public final class VehicleEnrollmentManager_MembersInjector implements MembersInjector<VehicleEnrollmentManager> {

    /**
     * Providers are stored instead of values, and get() is called on every injection, so the
     * provider decides whether each instance receives a shared or a fresh object.
     */
    private final Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider;
    private final Provider<AuthorizationService> authorizationServiceProvider;
    private final Provider<DebugLogManager> debugLogManagerProvider;

    public VehicleEnrollmentManager_MembersInjector(
            Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider,
            Provider<AuthorizationService> authorizationServiceProvider,
            Provider<DebugLogManager> debugLogManagerProvider) {
        this.vehicleEnrollmentServiceProvider = vehicleEnrollmentServiceProvider;
        this.authorizationServiceProvider = authorizationServiceProvider;
        this.debugLogManagerProvider = debugLogManagerProvider;
    }

    /**
     * Factory with the same effect as the constructor; it returns the object typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<VehicleEnrollmentManager> create(
            Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider,
            Provider<AuthorizationService> authorizationServiceProvider,
            Provider<DebugLogManager> debugLogManagerProvider) {
        return new VehicleEnrollmentManager_MembersInjector(
                vehicleEnrollmentServiceProvider, authorizationServiceProvider, debugLogManagerProvider);
    }

    @Override
    public void injectMembers(VehicleEnrollmentManager instance) {
        // A null target fails with NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in a fixed order, so if a provider throws, the fields before it are
        // already set and the ones after it are left as they were.
        instance.vehicleEnrollmentService = vehicleEnrollmentServiceProvider.get();
        instance.authorizationService = authorizationServiceProvider.get();
        instance.debugLogManager = debugLogManagerProvider.get();
    }

    /**
     * Sets only this one field and has no null check, so a null instance fails on the field write.
     */
    public static void injectVehicleEnrollmentService(
            VehicleEnrollmentManager instance,
            Provider<VehicleEnrollmentService> vehicleEnrollmentService) {
        instance.vehicleEnrollmentService = vehicleEnrollmentService.get();
    }

    public static void injectAuthorizationService(
            VehicleEnrollmentManager instance, Provider<AuthorizationService> authorizationService) {
        instance.authorizationService = authorizationService.get();
    }

    public static void injectDebugLogManager(
            VehicleEnrollmentManager instance, Provider<DebugLogManager> debugLogManager) {
        instance.debugLogManager = debugLogManager.get();
    }
}
