/*
 * Fills the two @Inject fields of a DepartureTimerManager from providers passed in at
 * construction. injectMembers sets both fields with one get from each provider, while the static
 * methods each set a single field on a given instance. DepartureTimerManager.init reaches this
 * through the backend component, so the manager has no logger or service before init runs.
 */
package de.tellero.carnet.app.electric.timer;

import dagger.MembersInjector;

import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

public final class DepartureTimerManager_MembersInjector implements MembersInjector<DepartureTimerManager> {
  private final Provider<DebugLogManager> debugLogManagerProvider;
  private final Provider<DepartureTimerService> departureTimerServiceProvider;

  public DepartureTimerManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider, Provider<DepartureTimerService> departureTimerServiceProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.departureTimerServiceProvider = departureTimerServiceProvider;
  }

  public static MembersInjector<DepartureTimerManager> create(Provider<DebugLogManager> debugLogManagerProvider, Provider<DepartureTimerService> departureTimerServiceProvider) {
    return new DepartureTimerManager_MembersInjector(debugLogManagerProvider, departureTimerServiceProvider);
  }

  @Override
  public void injectMembers(DepartureTimerManager instance) {
    // The check fails before either field is touched, so a null instance leaves no partial
    // injection behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared object depends on how each provider is bound. This
    // class only stores the result.
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.departureTimerService = departureTimerServiceProvider.get();
  }

  public static void injectDebugLogManager(DepartureTimerManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectDepartureTimerService(DepartureTimerManager instance, Provider<DepartureTimerService> departureTimerServiceProvider) {
    instance.departureTimerService = departureTimerServiceProvider.get();
  }
}
