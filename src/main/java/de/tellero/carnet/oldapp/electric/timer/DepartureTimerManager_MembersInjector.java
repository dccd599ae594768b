/*
 * Fills the debugLogManager and departureTimerService fields of an existing DepartureTimerManager
 * from Dagger providers. injectMembers sets both fields; the static helpers set one field each.
 * Every injection calls the provider again, so whether the same object is reused depends on how
 * the provider is bound.
 */
package de.tellero.carnet.oldapp.electric.timer;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;

import javax.inject.Provider;

public final class DepartureTimerManager_MembersInjector implements MembersInjector<DepartureTimerManager> {

  private final Provider<DebugLogManager> debugLogManagerProvider;

  private final Provider<DepartureTimerService> departureTimerServiceProvider;

  public DepartureTimerManager_MembersInjector(
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<DepartureTimerService> departureTimerServiceProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.departureTimerServiceProvider = departureTimerServiceProvider;
  }

  public static MembersInjector<DepartureTimerManager> create(
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<DepartureTimerService> departureTimerServiceProvider) {
    return new DepartureTimerManager_MembersInjector(
        debugLogManagerProvider, departureTimerServiceProvider);
  }

  @Override
  public void injectMembers(DepartureTimerManager instance) {
    // A null instance is rejected before any provider is called or any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in a fixed order, and a provider that throws leaves the later field
    // unset.
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.departureTimerService = departureTimerServiceProvider.get();
  }

  /**
   * The static helpers do no null check, so a null instance causes a NullPointerException when the
   * field is written.
   */
  public static void injectDebugLogManager(
      DepartureTimerManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectDepartureTimerService(
      DepartureTimerManager instance,
      Provider<DepartureTimerService> departureTimerServiceProvider) {
    instance.departureTimerService = departureTimerServiceProvider.get();
  }
}
