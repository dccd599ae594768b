/*
 * Dagger factory that builds a new DestinationService on each get() call. It pulls the REST API
 * and the cancel-jobs context from their providers, then runs the members injector on the fresh
 * instance. It holds no instance itself, so any reuse or scoping is decided by whatever wraps it.
 */
package de.tellero.carnet.oldapp.vehicle.poi.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class DestinationService_Factory implements Factory<DestinationService> {
  private final MembersInjector<DestinationService> destinationServiceMembersInjector;
  private final Provider<DestinationRestApi> destinationRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public DestinationService_Factory(
      MembersInjector<DestinationService> destinationServiceMembersInjector, 
      Provider<DestinationRestApi> destinationRestApiProvider, 
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.destinationServiceMembersInjector = destinationServiceMembersInjector;
    this.destinationRestApiProvider = destinationRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  /**
   * Both providers are queried on every call. Members injection runs after the constructor, so
   * injected members are not yet set while the constructor runs.
   */
  @Override
  public DestinationService get() {    return MembersInjectors.injectMembers(destinationServiceMembersInjector, new DestinationService(destinationRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that only wraps the three arguments in a new factory.
   */
  public static Factory<DestinationService> create(
      MembersInjector<DestinationService> destinationServiceMembersInjector, 
      Provider<DestinationRestApi> destinationRestApiProvider, 
      Provider<CancelJobsContext> cancelJobsContextProvider) {    return new DestinationService_Factory(destinationServiceMembersInjector, destinationRestApiProvider, cancelJobsContextProvider);
  }
}
