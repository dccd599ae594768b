/*
 * Dagger factory for LastParkingPositionService. It creates each instance through the constructor
 * using the current values of the two providers, then passes that instance through a members
 * injector before returning it. Every call to get() therefore produces a new, fully injected
 * service and does not cache it.
 */
package de.tellero.carnet.app.main.splitview.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class LastParkingPositionService_Factory
    implements Factory<LastParkingPositionService> {
  /**
   * Performs the field and method injection on LastParkingPositionService, which includes any
   * injected members it inherits from ServiceBase.
   */
  private final MembersInjector<LastParkingPositionService>
      lastParkingPositionServiceMembersInjector;

  private final Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public LastParkingPositionService_Factory(
      MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
      Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.lastParkingPositionServiceMembersInjector = lastParkingPositionServiceMembersInjector;
    this.lastParkingPositionRestApiProvider = lastParkingPositionRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public LastParkingPositionService get() {
    // The constructor runs first and member injection second, so injected fields are not yet set
    // while the constructor and the ServiceBase super constructor run.
    return MembersInjectors.injectMembers(
        lastParkingPositionServiceMembersInjector,
        new LastParkingPositionService(
            lastParkingPositionRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that wraps the same three arguments in a new factory. It makes no other
   * change to them.
   */
  public static Factory<LastParkingPositionService> create(
      MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector,
      Provider<LastParkingPositionRestApi> lastParkingPositionRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new LastParkingPositionService_Factory(
        lastParkingPositionServiceMembersInjector,
        lastParkingPositionRestApiProvider,
        cancelJobsContextProvider);
  }
}
