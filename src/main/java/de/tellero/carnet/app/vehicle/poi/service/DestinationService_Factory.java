/*
 * Dagger factory that builds DestinationService. get() takes a dependency from each provider,
 * calls the injecting constructor, then runs the members injector on the new instance. create() is
 * the static entry point that wires the three collaborators into the factory.
 */
package de.tellero.carnet.app.vehicle.poi.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class DestinationService_Factory implements Factory<DestinationService> {
  /**
   * Applied after construction, so any field or method injection acts on the fully built object.
   */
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

  @Override
  public DestinationService get() {
    // Nothing is cached here: every get() returns a newly constructed service.
    return MembersInjectors.injectMembers(
        destinationServiceMembersInjector,
        new DestinationService(
            destinationRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Same as calling the constructor, but returns the factory typed as Factory.
   */
  public static Factory<DestinationService> create(
      MembersInjector<DestinationService> destinationServiceMembersInjector,
      Provider<DestinationRestApi> destinationRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new DestinationService_Factory(
        destinationServiceMembersInjector, destinationRestApiProvider, cancelJobsContextProvider);
  }
}
