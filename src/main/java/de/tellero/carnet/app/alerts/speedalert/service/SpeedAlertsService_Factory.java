/*
 * Dagger factory that builds a SpeedAlertsService from two providers and then runs the members
 * injector on the new instance. Each get asks both providers for their values and constructs a new
 * service.
 */
package de.tellero.carnet.app.alerts.speedalert.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class SpeedAlertsService_Factory implements Factory<SpeedAlertsService> {
  /**
   * Applied in get after construction, for members injected outside the constructor.
   */
  private final MembersInjector<SpeedAlertsService> speedAlertsServiceMembersInjector;
  private final Provider<SpeedAlertsRestApi> speedAlertsRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public SpeedAlertsService_Factory(
      MembersInjector<SpeedAlertsService> speedAlertsServiceMembersInjector,
      Provider<SpeedAlertsRestApi> speedAlertsRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.speedAlertsServiceMembersInjector = speedAlertsServiceMembersInjector;
    this.speedAlertsRestApiProvider = speedAlertsRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public SpeedAlertsService get() {
    // Constructs first and injects members second, so the constructor's dependencies are in place
    // before any field or method injection runs.
    return MembersInjectors.injectMembers(
        speedAlertsServiceMembersInjector,
        new SpeedAlertsService(speedAlertsRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that takes the same three arguments as the constructor and only forwards
   * them.
   */
  public static Factory<SpeedAlertsService> create(
      MembersInjector<SpeedAlertsService> speedAlertsServiceMembersInjector,
      Provider<SpeedAlertsRestApi> speedAlertsRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new SpeedAlertsService_Factory(speedAlertsServiceMembersInjector, speedAlertsRestApiProvider, cancelJobsContextProvider);
  }
}
