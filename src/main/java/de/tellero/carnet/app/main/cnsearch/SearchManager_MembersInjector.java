/*
 * Dagger members injector for SearchManager: it wraps a Provider of GooglePlacesService and sets
 * the instance's googlePlacesService field from provider.get(). Both injectMembers and the static
 * injectGooglePlacesService call get() on every use, so whether instances share one service
 * depends on how the provider is bound.
 */
package de.tellero.carnet.app.main.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchManager_MembersInjector implements MembersInjector<SearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public SearchManager_MembersInjector(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<SearchManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new SearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(SearchManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this static variant does no null check on the instance.
   */
  public static void injectGooglePlacesService(SearchManager instance,
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
