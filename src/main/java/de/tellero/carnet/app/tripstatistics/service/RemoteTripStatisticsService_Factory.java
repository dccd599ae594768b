/*
 * Factory that builds RemoteTripStatisticsService from providers for the REST interface and the
 * cancel-jobs context. Each get call creates a new service with values taken from both providers,
 * then runs the members injector over it and returns the injected instance. create is a static
 * shortcut to the constructor with the same three arguments.
 */
package de.tellero.carnet.app.tripstatistics.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class RemoteTripStatisticsService_Factory implements Factory<RemoteTripStatisticsService> {
  private final MembersInjector<RemoteTripStatisticsService>
      remoteTripStatisticsServiceMembersInjector;

  /**
   * Providers are queried on every get rather than at factory construction, so each service
   * receives whatever instances they supply at that moment.
   */
  private final Provider<RemoteTripStatisticsRestApi> remoteTripStatisticsRestApiProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public RemoteTripStatisticsService_Factory(
      MembersInjector<RemoteTripStatisticsService> remoteTripStatisticsServiceMembersInjector,
      Provider<RemoteTripStatisticsRestApi> remoteTripStatisticsRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.remoteTripStatisticsServiceMembersInjector = remoteTripStatisticsServiceMembersInjector;
    this.remoteTripStatisticsRestApiProvider = remoteTripStatisticsRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public RemoteTripStatisticsService get() {
    // Constructor injection comes first and member injection second, so injected fields are set
    // only after the constructor has run.
    return MembersInjectors.injectMembers(
        remoteTripStatisticsServiceMembersInjector,
        new RemoteTripStatisticsService(
            remoteTripStatisticsRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  public static Factory<RemoteTripStatisticsService> create(
      MembersInjector<RemoteTripStatisticsService> remoteTripStatisticsServiceMembersInjector,
      Provider<RemoteTripStatisticsRestApi> remoteTripStatisticsRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new RemoteTripStatisticsService_Factory(
        remoteTripStatisticsServiceMembersInjector,
        remoteTripStatisticsRestApiProvider,
        cancelJobsContextProvider);
  }
}
