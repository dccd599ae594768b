/*
 * Supplies a CnPullToRefreshManager with its two dependencies by taking one object from each held
 * Provider and writing it straight into the target's fields. Callers either build an injector
 * through create and call injectMembers, or use the static per-field methods to set a single
 * field.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import javax.inject.Provider;

public final class CnPullToRefreshManager_MembersInjector
		implements MembersInjector<CnPullToRefreshManager> {
	private final Provider<VehicleStatusService> vehicleStatusServiceProvider;

	private final Provider<DebugLogManager> debugLogManagerProvider;

	public CnPullToRefreshManager_MembersInjector(
			Provider<VehicleStatusService> vehicleStatusServiceProvider,
			Provider<DebugLogManager> debugLogManagerProvider) {
		this.vehicleStatusServiceProvider = vehicleStatusServiceProvider;
		this.debugLogManagerProvider = debugLogManagerProvider;
	}

	public static MembersInjector<CnPullToRefreshManager> create(
			Provider<VehicleStatusService> vehicleStatusServiceProvider,
			Provider<DebugLogManager> debugLogManagerProvider) {
		return new CnPullToRefreshManager_MembersInjector(
				vehicleStatusServiceProvider, debugLogManagerProvider);
	}

	@Override
	public void injectMembers(CnPullToRefreshManager instance) {
		// A null target fails fast here, before either provider is asked for an object.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each call asks the providers again, so what arrives depends on each provider's own
		// scope.
		instance.vehicleStatusService = vehicleStatusServiceProvider.get();
		instance.debugLogManager = debugLogManagerProvider.get();
	}

	/**
	 * Sets only this one field and leaves debugLogManager untouched.
	 */
	public static void injectVehicleStatusService(CnPullToRefreshManager instance,
			Provider<VehicleStatusService> vehicleStatusServiceProvider) {
		instance.vehicleStatusService = vehicleStatusServiceProvider.get();
	}

	public static void injectDebugLogManager(CnPullToRefreshManager instance,
			Provider<DebugLogManager> debugLogManagerProvider) {
		instance.debugLogManager = debugLogManagerProvider.get();
	}
}
