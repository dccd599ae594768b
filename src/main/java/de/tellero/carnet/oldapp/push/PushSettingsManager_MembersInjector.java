/*
 * A Dagger member injector that fills PushSettingsManager's three injected service fields from
 * providers. dataSyncManager is not one of them and has to be set separately.
 */
package de.tellero.carnet.oldapp.push;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService;

import javax.inject.Provider;

public final class PushSettingsManager_MembersInjector implements MembersInjector<PushSettingsManager> {
    private final Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider;
    private final Provider<DepartureTimerService> departureTimerServiceProvider;
    private final Provider<DebugLogManager> debugLogManagerProvider;

    /**
     * Only the providers are stored here; get() is called at injection time, so each injection
     * receives whatever the provider supplies then.
     */
    public PushSettingsManager_MembersInjector(Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider, Provider<DepartureTimerService> departureTimerServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
        this.pushSubscriptionsServiceProvider = pushSubscriptionsServiceProvider;
        this.departureTimerServiceProvider = departureTimerServiceProvider;
        this.debugLogManagerProvider = debugLogManagerProvider;
    }

    public static MembersInjector<PushSettingsManager> create(Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider, Provider<DepartureTimerService> departureTimerServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
        return new PushSettingsManager_MembersInjector(pushSubscriptionsServiceProvider, departureTimerServiceProvider, debugLogManagerProvider);
    }

    /**
     * A null instance is rejected before any provider is queried. Otherwise all three fields are
     * assigned in turn.
     */
    public void injectMembers(PushSettingsManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.pushSubscriptionsService = this.pushSubscriptionsServiceProvider.get();
            instance.departureTimerService = this.departureTimerServiceProvider.get();
            instance.debugLogManager = this.debugLogManagerProvider.get();
        }
    }

    /**
     * Each of these static helpers sets a single field from its provider and has no null check of
     * its own.
     */
    public static void injectPushSubscriptionsService(PushSettingsManager instance, Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider) {
        instance.pushSubscriptionsService = pushSubscriptionsServiceProvider.get();
    }

    public static void injectDepartureTimerService(PushSettingsManager instance, Provider<DepartureTimerService> departureTimerServiceProvider) {
        instance.departureTimerService = departureTimerServiceProvider.get();
    }

    public static void injectDebugLogManager(PushSettingsManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
        instance.debugLogManager = debugLogManagerProvider.get();
    }
}
