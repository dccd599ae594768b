/*
 * Fills the two @Inject fields of a DestinationManager, destinationService and debugLogManager,
 * from Dagger providers. dataSyncManager, context and eventbus are left for other code to set. The
 * object form holds both providers and injects both fields on each call, while the static helpers
 * inject one field each.
 */
package de.tellero.carnet.oldapp.vehicle.poi;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService;

import javax.inject.Provider;

public final class DestinationManager_MembersInjector implements MembersInjector<DestinationManager> {
  private final Provider<DestinationService> destinationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public DestinationManager_MembersInjector(Provider<DestinationService> destinationServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
    this.destinationServiceProvider = destinationServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<DestinationManager> create(Provider<DestinationService> destinationServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
    return new DestinationManager_MembersInjector(destinationServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(DestinationManager instance) {  
    // A null instance fails at once with a NullPointerException naming the cause, before any field
    // write is tried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so what gets stored depends on that provider's
    // scope.
    instance.destinationService = destinationServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectDestinationService(DestinationManager instance, Provider<DestinationService> destinationServiceProvider) {
    instance.destinationService = destinationServiceProvider.get();
  }

  public static void injectDebugLogManager(DestinationManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
