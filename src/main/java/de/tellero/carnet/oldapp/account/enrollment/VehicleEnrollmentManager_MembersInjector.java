/*
 * Fills three dependencies of a VehicleEnrollmentManager from providers: the enrollment service,
 * the authorization service and the debug log manager. The constructor, or create, stores the
 * providers. injectMembers then asks each provider for a value and writes it into the target's
 * fields, and the static inject methods do the same for one field at a time. These fields are
 * separate from the sync and account managers that VehicleEnrollmentManager_ assigns in its own
 * setup.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;

import javax.inject.Provider;

public final class VehicleEnrollmentManager_MembersInjector implements MembersInjector<VehicleEnrollmentManager> {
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

  public static MembersInjector<VehicleEnrollmentManager> create(
      Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new VehicleEnrollmentManager_MembersInjector(
        vehicleEnrollmentServiceProvider, authorizationServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(VehicleEnrollmentManager instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether injected objects are shared depends on how
    // the providers are bound.
    instance.vehicleEnrollmentService = vehicleEnrollmentServiceProvider.get();
    instance.authorizationService = authorizationServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * These methods set only one field, and they make no null check, so a null instance fails on the
   * assignment itself.
   */
  public static void injectVehicleEnrollmentService(VehicleEnrollmentManager instance,
      Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider) {
    instance.vehicleEnrollmentService = vehicleEnrollmentServiceProvider.get();
  }

  public static void injectAuthorizationService(VehicleEnrollmentManager instance,
      Provider<AuthorizationService> authorizationServiceProvider) {
    instance.authorizationService = authorizationServiceProvider.get();
  }

  public static void injectDebugLogManager(VehicleEnrollmentManager instance,
      Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
