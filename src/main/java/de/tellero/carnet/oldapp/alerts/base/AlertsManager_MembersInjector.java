/*
 * Fills the four dependency fields of an AlertsManager from Dagger providers. injectMembers sets
 * all four at once, while each static inject method sets a single field. Every value is fetched
 * from its provider at the moment of injection, not when the injector is built. The fields are
 * assigned directly, so in AlertsManager they must stay visible to this package.
 */
package de.tellero.carnet.oldapp.alerts.base;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

public final class AlertsManager_MembersInjector
    implements MembersInjector<AlertsManager>
{
    private final Provider<DebugLogManager> debugLogManagerProvider;
    private final Provider<SessionContext> sessionContextProvider;
    private final Provider<SpeedAlertsService> speedAlertsServiceProvider;
    private final Provider<GeofencingService> geofencingServiceProvider;


    public AlertsManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider, Provider<SessionContext> sessionContextProvider, Provider<SpeedAlertsService> speedAlertsServiceProvider, Provider<GeofencingService> geofencingServiceProvider) {
        this.debugLogManagerProvider = debugLogManagerProvider;
        this.sessionContextProvider = sessionContextProvider;
        this.speedAlertsServiceProvider = speedAlertsServiceProvider;
        this.geofencingServiceProvider = geofencingServiceProvider;
    }

    /**
     * Static factory that does the same as the constructor. It only stores the providers and does
     * not call them.
     */
    public static MembersInjector<AlertsManager> create(Provider<DebugLogManager> debugLogManagerProvider, Provider<SessionContext> sessionContextProvider, Provider<SpeedAlertsService> speedAlertsServiceProvider, Provider<GeofencingService> geofencingServiceProvider) {
        return new AlertsManager_MembersInjector(debugLogManagerProvider, sessionContextProvider, speedAlertsServiceProvider, geofencingServiceProvider);
    }

    @Override
    public void injectMembers(AlertsManager instance) {
        // A null target fails here with a NullPointerException and a clear message, before any
        // field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are set in this fixed order. Whether each get() returns a fresh or a shared
            // object depends on how its provider is scoped.
            instance.debugLogManager = debugLogManagerProvider.get();
            instance.sessionContext = sessionContextProvider.get();
            instance.speedAlertsService = speedAlertsServiceProvider.get();
            instance.geofencingService = geofencingServiceProvider.get();
        }
    }
    
    /**
     * Unlike injectMembers, the single-field methods do not check the instance for null, so a null
     * instance fails at the assignment.
     */
    public static void injectDebugLogManager(AlertsManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
        instance.debugLogManager = debugLogManagerProvider.get();
    }

    public static void injectSessionContext(AlertsManager instance, Provider<SessionContext> sessionContextProvider) {
        instance.sessionContext = sessionContextProvider.get();
    }

    public static void injectSpeedAlertsService(AlertsManager instance, Provider<SpeedAlertsService> speedAlertsServiceProvider) {
        instance.speedAlertsService = speedAlertsServiceProvider.get();
    }

    public static void injectGeofencingService(AlertsManager instance, Provider<GeofencingService> geofencingServiceProvider) {
        instance.geofencingService = geofencingServiceProvider.get();
    }

}
