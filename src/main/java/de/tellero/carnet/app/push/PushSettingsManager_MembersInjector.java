/*
 * Assigns the three injected dependencies of a PushSettingsManager from Dagger providers. create
 * or the constructor stores the providers; injectMembers rejects a null target, then sets the
 * subscription service, departure-timer service and debug log manager, while each static inject
 * method sets one field. Every assignment calls get on its provider, so whether an object is
 * shared depends on that provider.
 */
package de.tellero.carnet.app.push;

import dagger.MembersInjector;

import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.push.service.PushSubscriptionsService;

import javax.inject.Provider;

public final class PushSettingsManager_MembersInjector implements
		MembersInjector<PushSettingsManager> {
	private final Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider;
	private final Provider<DepartureTimerService> departureTimerServiceProvider;
	private final Provider<DebugLogManager> debugLogManagerProvider;

	public PushSettingsManager_MembersInjector(
			Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider,
			Provider<DepartureTimerService> departureTimerServiceProvider,
			Provider<DebugLogManager> debugLogManagerProvider) {
		this.pushSubscriptionsServiceProvider = pushSubscriptionsServiceProvider;
		this.departureTimerServiceProvider = departureTimerServiceProvider;
		this.debugLogManagerProvider = debugLogManagerProvider;
	}

	@Override
	public void injectMembers(PushSettingsManager instance) {
		// A null target fails at once with a NullPointerException instead of at the first field
		// write.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Writes package-private fields directly, which requires this class to sit in the same
		// package as PushSettingsManager.
		instance.pushSubscriptionsService = pushSubscriptionsServiceProvider
				.get();
		instance.departureTimerService = departureTimerServiceProvider.get();
		instance.debugLogManager = debugLogManagerProvider.get();
	}

	public static MembersInjector<PushSettingsManager> create(
			Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider,
			Provider<DepartureTimerService> departureTimerServiceProvider,
			Provider<DebugLogManager> debugLogManagerProvider) {
		return new PushSettingsManager_MembersInjector(
				pushSubscriptionsServiceProvider, departureTimerServiceProvider,
				debugLogManagerProvider);
	}

	public static void injectPushSubscriptionsService(
			PushSettingsManager instance,
			Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider) {
		instance.pushSubscriptionsService = pushSubscriptionsServiceProvider
				.get();
	}

	public static void injectDepartureTimerService(
			PushSettingsManager instance,
			Provider<DepartureTimerService> departureTimerServiceProvider) {
		instance.departureTimerService = departureTimerServiceProvider.get();
	}

	public static void injectDebugLogManager(PushSettingsManager instance,
			Provider<DebugLogManager> debugLogManagerProvider) {
		instance.debugLogManager = debugLogManagerProvider.get();
	}
}
