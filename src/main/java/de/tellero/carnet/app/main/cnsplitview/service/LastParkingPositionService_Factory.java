/*
 * Dagger factory that constructs LastParkingPositionService from providers of its REST API and
 * cancel context, then runs members injection on the new instance. The static create() wires the
 * same three collaborators as the constructor.
 */
package de.tellero.carnet.app.main.cnsplitview.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class LastParkingPositionService_Factory implements Factory<LastParkingPositionService> {
  /**
   * Applied after construction to fill the service's injectable fields or methods, if any.
   */
  private final MembersInjector<LastParkingPositionService> lastParkingPositionServiceMembersInjector;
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

  /**
   * Each call constructs a fresh service from the current provider values and returns the instance
   * that injectMembers hands back once injection is done.
   */
  @Override
  public LastParkingPositionService get() {
    return MembersInjectors.injectMembers(
        lastParkingPositionServiceMembersInjector,
        new LastParkingPositionService(
            lastParkingPositionRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Equivalent to calling the constructor; the arguments are passed in the same order.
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
