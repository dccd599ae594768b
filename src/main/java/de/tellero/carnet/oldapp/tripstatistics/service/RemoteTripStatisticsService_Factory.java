/*
 * Dagger factory that builds a new RemoteTripStatisticsService on each get(). It pulls the REST
 * API and the cancel-jobs context from their providers and passes them to the constructor. It then
 * lets the members injector fill any injected fields of the new instance. Because the providers
 * are queried on every call, any scoping depends on the providers supplied.
 */
package de.tellero.carnet.oldapp.tripstatistics.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class RemoteTripStatisticsService_Factory implements Factory<RemoteTripStatisticsService> {
  private final MembersInjector<RemoteTripStatisticsService>
      remoteTripStatisticsServiceMembersInjector;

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
    // Constructor injection happens first and member injection second, so injected fields are set
    // on an already-built object, and get() returns that same object.
    return MembersInjectors.injectMembers(
        remoteTripStatisticsServiceMembersInjector,
        new RemoteTripStatisticsService(
            remoteTripStatisticsRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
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
