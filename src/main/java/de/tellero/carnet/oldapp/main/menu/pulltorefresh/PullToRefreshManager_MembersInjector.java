/*
 * Fills a PullToRefreshManager's injected fields from two providers, either both at once through
 * injectMembers or one at a time through the static helpers. Each call takes a new get() from its
 * provider, so whether instances are shared depends on how each provider was bound.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import javax.inject.Provider;

public final class PullToRefreshManager_MembersInjector
    implements MembersInjector<PullToRefreshManager>
{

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
     * Rejects a null target with a NullPointerException before writing any field; only
     * vehicleStatusService and debugLogManager are set here.
     */
    public void injectMembers(PullToRefreshManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.vehicleStatusService = vehicleStatusServiceProvider.get();
        instance.debugLogManager = debugLogManagerProvider.get();
    }

    /**
     * Unlike injectMembers, this helper has no null check, so a null instance fails on the field
     * write.
     */
    public static void injectVehicleStatusService(PullToRefreshManager instance, Provider<VehicleStatusService> vehicleStatusServiceProvider) {
        instance.vehicleStatusService = vehicleStatusServiceProvider.get();
    }

    public static void injectDebugLogManager(PullToRefreshManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
        instance.debugLogManager = debugLogManagerProvider.get();
    }

}
