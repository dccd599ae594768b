/*
 * Fills AlertsManager's four injected fields from Dagger providers. injectMembers rejects a null
 * target, then reads one value from each provider and assigns it. Each static inject method sets a
 * single field from the provider it is given. The fields are package-private, so this class must
 * stay in AlertsManager's package.
 */
package de.tellero.carnet.app.alerts.base;

import dagger.MembersInjector;

import de.tellero.carnet.app.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class AlertsManager_MembersInjector implements MembersInjector<AlertsManager> {
  /**
   * Each provider is asked for a value on every injection, so whether instances are shared depends
   * on how the providers are bound.
   */
  private final Provider<DebugLogManager> debugLogManagerProvider;
  private final Provider<SessionContext> sessionContextProvider;
  private final Provider<SpeedAlertsService> speedAlertsServiceProvider;
  private final Provider<GeofencingService> geofencingServiceProvider;

  public AlertsManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<SpeedAlertsService> speedAlertsServiceProvider,
      Provider<GeofencingService> geofencingServiceProvider) {  
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.speedAlertsServiceProvider = speedAlertsServiceProvider;
    this.geofencingServiceProvider = geofencingServiceProvider;
  }

  /**
   * Equivalent to the constructor, taking the providers in the same order: log manager, session,
   * speed alert service, geofencing service.
   */
  public static MembersInjector<AlertsManager> create(
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<SpeedAlertsService> speedAlertsServiceProvider,
      Provider<GeofencingService> geofencingServiceProvider) {  
    return new AlertsManager_MembersInjector(debugLogManagerProvider, sessionContextProvider, speedAlertsServiceProvider, geofencingServiceProvider);
  }

  @Override
  public void injectMembers(AlertsManager instance) {
    // Fails with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.speedAlertsService = speedAlertsServiceProvider.get();
    instance.geofencingService = geofencingServiceProvider.get();
  }
  
  /**
   * Unlike injectMembers, the static setters do not check the instance for null.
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
