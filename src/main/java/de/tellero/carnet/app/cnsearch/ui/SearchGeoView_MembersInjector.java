/*
 * Dagger MembersInjector that fills SearchGeoView's googlePlacesService field from a Provider. The
 * constructor and create() only store the provider. Each injection calls get() again, so whether
 * views share one service depends on the provider's scope.
 */
package de.tellero.carnet.app.cnsearch.ui;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchGeoView_MembersInjector
    implements MembersInjector<SearchGeoView> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public SearchGeoView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<SearchGeoView> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new SearchGeoView_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(SearchGeoView instance) {
    if (instance == null) {
      // Rejects a null target before touching the provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(SearchGeoView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    // Static variant of the same assignment, without the null check.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
