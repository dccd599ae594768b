/*
 * Creates a GeofencingService for Dagger. Each get pulls the REST API and the cancel-jobs context
 * from their providers, constructs a new service with them, and then runs the members injector on
 * it. No instance is cached here, so any scoping is left to the component that uses this factory.
 */
package de.tellero.carnet.oldapp.alerts.geofence.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

/**
 * This class is instantiated by dagger
 */
public final class GeofencingService_Factory
        implements Factory<GeofencingService> {
  /**
   * Applied after construction, so field and method injection run on the fully built service.
   */
  private final MembersInjector<GeofencingService>
      geofencingServiceMembersInjector;
  private final Provider<GeofencingRestApi> geofencingRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public GeofencingService_Factory(
      MembersInjector<GeofencingService> geofencingServiceMembersInjector,
      Provider<GeofencingRestApi> geofencingRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.geofencingServiceMembersInjector = geofencingServiceMembersInjector;
    this.geofencingRestApiProvider = geofencingRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  /**
   * Providers are queried on every call, so each call builds a separate service.
   */
  @Override
  public GeofencingService get() {
    return MembersInjectors.injectMembers(
        geofencingServiceMembersInjector,
        new GeofencingService(
            geofencingRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point taking the same three arguments as the constructor.
   */
  public static Factory<GeofencingService> create(
      MembersInjector<GeofencingService> geofencingServiceMembersInjector,
      Provider<GeofencingRestApi> geofencingRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new GeofencingService_Factory(
        geofencingServiceMembersInjector,
        geofencingRestApiProvider,
        cancelJobsContextProvider);
  }
}
