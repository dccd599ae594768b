/*
 * Fills DestinationManager's two Dagger-injected fields, destinationService and debugLogManager,
 * from the providers given at construction. injectMembers rejects a null target with a
 * NullPointerException, then sets both fields, asking each provider again on every call. Each
 * static inject method sets one field from a provider passed in, without the null check.
 */
package de.tellero.carnet.app.vehicle.poi;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.vehicle.poi.service.DestinationService;

import javax.inject.Provider;

public final class DestinationManager_MembersInjector implements MembersInjector<DestinationManager> {
  private final Provider<DestinationService> destinationServiceProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public DestinationManager_MembersInjector(Provider<DestinationService> destinationServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
    this.destinationServiceProvider = destinationServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  /**
   * Factory with the same effect as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<DestinationManager> create(Provider<DestinationService> destinationServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
      return new DestinationManager_MembersInjector(destinationServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(DestinationManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at injection time, so the provider decides whether each instance receives a
    // shared object or a new one.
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
