/*
 * Supplies DepartureTimerService instances for Dagger. Each get builds a new service from the
 * current values of the rest api and cancel context providers, then applies the members injector
 * to it and returns the injected instance.
 */
package de.tellero.carnet.oldapp.electric.timer.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class DepartureTimerService_Factory implements Factory<DepartureTimerService> {
  /**
   * Applied to every instance after construction, so injected fields are filled before the service
   * is handed out.
   */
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
    // Both providers are queried on every call, so every get yields a distinct service.
    return MembersInjectors.injectMembers(
        departureTimerServiceMembersInjector,
        new DepartureTimerService(
            departureTimerRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that only wraps its three arguments in a new factory.
   */
  public static Factory<DepartureTimerService> create(
      MembersInjector<DepartureTimerService> departureTimerServiceMembersInjector,
      Provider<DepartureTimerRestApi> departureTimerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new DepartureTimerService_Factory(
        departureTimerServiceMembersInjector,
        departureTimerRestApiProvider,
        cancelJobsContextProvider);
  }
}
