/*
 * Dagger sets the manager's aux heating service field from a provider, calling get once per
 * injection.
 */
package de.tellero.carnet.app.combustion.timer;

import dagger.MembersInjector;

import de.tellero.carnet.app.combustion.service.AuxHeatingService;

import javax.inject.Provider;

public final class CombustionDepartureTimerManager_MembersInjector implements MembersInjector<CombustionDepartureTimerManager> {
  private final Provider<AuxHeatingService> auxHeatingServiceProvider;

  public CombustionDepartureTimerManager_MembersInjector(Provider<AuxHeatingService> auxHeatingServiceProvider) {  
    this.auxHeatingServiceProvider = auxHeatingServiceProvider;
  }

  public static MembersInjector<CombustionDepartureTimerManager> create(Provider<AuxHeatingService> auxHeatingServiceProvider) {  
      return new CombustionDepartureTimerManager_MembersInjector(auxHeatingServiceProvider);
  }

  @Override
  public void injectMembers(CombustionDepartureTimerManager instance) {  
    // A null instance is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.auxHeatingService = auxHeatingServiceProvider.get();
  }

  /**
   * Performs the same assignment without the null check, so a null instance fails on the field
   * write.
   */
  public static void injectAuxHeatingService(CombustionDepartureTimerManager instance, Provider<AuxHeatingService> auxHeatingServiceProvider) {
    instance.auxHeatingService = auxHeatingServiceProvider.get();
  }
}
