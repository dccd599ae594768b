/*
 * Dagger factory that builds a SpeedAlertsService from providers for the REST API and the
 * cancel-jobs context, then runs member injection on the new instance before handing it out. Each
 * get() creates a new service and asks both providers again, so any sharing of instances is
 * decided elsewhere. create() only wraps the constructor.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class SpeedAlertsService_Factory implements Factory<SpeedAlertsService> {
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
    // Constructor injection happens first. Field and method injection through the MembersInjector
    // runs on the finished instance, which is then returned.
    return MembersInjectors.injectMembers(
        speedAlertsServiceMembersInjector,
        new SpeedAlertsService(
            speedAlertsRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  public static Factory<SpeedAlertsService> create(
      MembersInjector<SpeedAlertsService> speedAlertsServiceMembersInjector,
      Provider<SpeedAlertsRestApi> speedAlertsRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new SpeedAlertsService_Factory(
        speedAlertsServiceMembersInjector, speedAlertsRestApiProvider, cancelJobsContextProvider);
  }
}
