/*
 * Dagger member injector that fills the two @Inject fields of AuxHeatingManager from their
 * providers. injectMembers sets both at once, while the static helpers set one field each. Every
 * call asks the provider anew, so which object is returned depends on the provider's scope.
 */
package de.tellero.carnet.app.combustion;

import dagger.MembersInjector;

import de.tellero.carnet.app.combustion.service.AuxHeatingService;
import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

public final class AuxHeatingManager_MembersInjector implements MembersInjector<AuxHeatingManager> {
  private final Provider<AuxHeatingService> auxHeatingServiceProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AuxHeatingManager_MembersInjector(
      Provider<AuxHeatingService> auxHeatingServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {  
    this.auxHeatingServiceProvider = auxHeatingServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<AuxHeatingManager> create(
      Provider<AuxHeatingService> auxHeatingServiceProvider, 
      Provider<DebugLogManager> debugLogManagerProvider) {  
      return new AuxHeatingManager_MembersInjector(auxHeatingServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(AuxHeatingManager instance) {  
    // A null target fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.auxHeatingService = auxHeatingServiceProvider.get();  
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Sets only the service field and leaves the log manager as it is.
   */
  public static void injectAuxHeatingService(
      AuxHeatingManager instance, Provider<AuxHeatingService> auxHeatingServiceProvider) {  
    instance.auxHeatingService = auxHeatingServiceProvider.get();
  }

  public static void injectDebugLogManager(
      AuxHeatingManager instance, Provider<DebugLogManager> debugLogManagerProvider) {  
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
