/*
 * Dagger members injector that fills PullToRefreshManager's two injected fields from providers.
 * injectMembers rejects a null instance with a NullPointerException, then calls get on each
 * provider once per injection. Each static inject method sets a single field the same way, and
 * create builds the same object as the constructor.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService;

import javax.inject.Provider;

public final class PullToRefreshManager_MembersInjector implements MembersInjector<PullToRefreshManager> {
  private final Provider<VehicleStatusService> vehicleStatusServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public PullToRefreshManager_MembersInjector(Provider<VehicleStatusService> vehicleStatusServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    this.vehicleStatusServiceProvider = vehicleStatusServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<PullToRefreshManager> create(Provider<VehicleStatusService> vehicleStatusServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
      return new PullToRefreshManager_MembersInjector(vehicleStatusServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(PullToRefreshManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances are shared depends on the
    // provider's scope.
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Sets one field with no null check, so a null instance throws when the field is assigned.
   */
  public static void injectVehicleStatusService(PullToRefreshManager instance, Provider<VehicleStatusService> vehicleStatusServiceProvider) {
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
  }

  public static void injectDebugLogManager(PullToRefreshManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
