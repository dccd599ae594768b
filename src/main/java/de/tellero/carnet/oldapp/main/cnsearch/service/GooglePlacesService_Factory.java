/*
 * Dagger factory that builds a GooglePlacesService from a CnGooglePlacesRestApiService and a
 * CancelJobsContext and then runs member injection on it. Each get call asks both providers for
 * values and creates a new service. Any sharing or scoping therefore depends on those providers,
 * not on this class.
 */
package de.tellero.carnet.oldapp.main.cnsearch.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class GooglePlacesService_Factory implements Factory<GooglePlacesService> {
  private final MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector;

  private final Provider<CnGooglePlacesRestApiService> googlePlacesRestApiServiceProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public GooglePlacesService_Factory(
      MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector,
      Provider<CnGooglePlacesRestApiService> googlePlacesRestApiServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.googlePlacesServiceMembersInjector = googlePlacesServiceMembersInjector;
    this.googlePlacesRestApiServiceProvider = googlePlacesRestApiServiceProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public GooglePlacesService get() {
    // The constructor arguments are fetched first; the members injector then fills the injected
    // fields of the new instance before it is returned.
    return
        MembersInjectors.injectMembers(
            googlePlacesServiceMembersInjector,
            new GooglePlacesService(
                googlePlacesRestApiServiceProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Only wraps the three inputs; nothing is fetched or built until get is called.
   */
  public static Factory<GooglePlacesService> create(
      MembersInjector<GooglePlacesService> googlePlacesServiceMembersInjector,
      Provider<CnGooglePlacesRestApiService> googlePlacesRestApiServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new GooglePlacesService_Factory(googlePlacesServiceMembersInjector,
        googlePlacesRestApiServiceProvider, cancelJobsContextProvider);
  }
}
