/*
 * Supplies GooglePlacesService instances for injection. Each get call asks both providers for
 * their current values, constructs a new service with them, then runs the members injector on it
 * before returning it.
 */
package de.tellero.carnet.app.main.search.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class GooglePlacesService_Factory implements Factory<GooglePlacesService> {
  private final MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector;

  private final Provider<GooglePlacesRestApiService> googlePlacesRestApiServiceProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  /**
   * Only stores the three collaborators; nothing is built until get is called.
   */
  public GooglePlacesService_Factory(
      MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector,
      Provider<GooglePlacesRestApiService> googlePlacesRestApiServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.googlePlacesServiceMembersInjector = googlePlacesServiceMembersInjector;
    this.googlePlacesRestApiServiceProvider = googlePlacesRestApiServiceProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public GooglePlacesService get() {
    // Constructor injection comes first and member injection second, so any injected fields are
    // filled on a service whose constructor has already run.
    return MembersInjectors.injectMembers(
        googlePlacesServiceMembersInjector,
        new GooglePlacesService(
            googlePlacesRestApiServiceProvider.get(),
            cancelJobsContextProvider.get()));
  }

  /**
   * Static shortcut to the constructor, taking the same three arguments in the same order.
   */
  public static Factory<GooglePlacesService> create(
      MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector,
      Provider<GooglePlacesRestApiService> googlePlacesRestApiServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new GooglePlacesService_Factory(
        googlePlacesServiceMembersInjector,
        googlePlacesRestApiServiceProvider,
        cancelJobsContextProvider);
  }
}
