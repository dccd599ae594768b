/*
 * Dagger members injector for PullToRefreshManager. It keeps one provider per injected field and,
 * on injectMembers, copies a fresh get() from each provider into vehicleStatusService and
 * debugLogManager. dataSyncManager is not touched here.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh;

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

  /**
   * Rejects a null instance with a NullPointerException before touching any field. Providers are
   * queried on every call, so whether instances are shared depends on their bindings.
   */
  @Override
  public void injectMembers(PullToRefreshManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Sets only vehicleStatusService, leaving debugLogManager unchanged.
   */
  public static void injectVehicleStatusService(PullToRefreshManager instance, Provider<VehicleStatusService> vehicleStatusServiceProvider) {
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
  }

  /**
   * Sets only debugLogManager from its provider, leaving vehicleStatusService unchanged.
   */
  public static void injectDebugLogManager(PullToRefreshManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
