/*
 * Sets SearchManager's googlePlacesService from a Provider, either through injectMembers on an
 * instance or through the static helper.
 */
package de.tellero.carnet.app.main.search;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchManager_MembersInjector implements MembersInjector<SearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public SearchManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<SearchManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new SearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(SearchManager instance) {
    // Rejects a null instance with a NullPointerException before any field is written; the static
    // helper below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider decides whether instances are shared.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(SearchManager instance,
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
