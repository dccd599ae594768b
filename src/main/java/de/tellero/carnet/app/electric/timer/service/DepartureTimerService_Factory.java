/*
 * Builds DepartureTimerService instances for Dagger. Each get pulls the REST API and cancel
 * context from their providers, constructs a new service, and then runs the members injector on it
 * before returning it, so every call yields a separate instance.
 */
package de.tellero.carnet.app.electric.timer.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class DepartureTimerService_Factory implements Factory<DepartureTimerService> {
  private final MembersInjector<DepartureTimerService> departureTimerServiceMembersInjector;
  private final Provider<DepartureTimerRestApi> departureTimerRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public DepartureTimerService_Factory(
      MembersInjector<DepartureTimerService> departureTimerServiceMembersInjector, 
      Provider<DepartureTimerRestApi> departureTimerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.departureTimerServiceMembersInjector = departureTimerServiceMembersInjector;
    this.departureTimerRestApiProvider = departureTimerRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public DepartureTimerService get() {
    // Constructor injection must come first because members can only be injected into an existing
    // instance, and injectMembers returns that same instance.
    return MembersInjectors.injectMembers(
        departureTimerServiceMembersInjector, new DepartureTimerService(
            departureTimerRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor.
   */
  public static Factory<DepartureTimerService> create(
      MembersInjector<DepartureTimerService> departureTimerServiceMembersInjector, 
      Provider<DepartureTimerRestApi> departureTimerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new DepartureTimerService_Factory(
        departureTimerServiceMembersInjector, departureTimerRestApiProvider, cancelJobsContextProvider);
  }
}
