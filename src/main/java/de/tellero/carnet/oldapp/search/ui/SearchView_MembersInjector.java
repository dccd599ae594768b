/*
 * Fills SearchView's googlePlacesService field from a Dagger Provider. injectMembers throws
 * NullPointerException for a null target before it reads the provider. The static
 * injectGooglePlacesService does the same assignment without that check. Each call asks the
 * provider again, so whether views share one service depends on how the provider is bound.
 */
package de.tellero.carnet.oldapp.search.ui;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchView_MembersInjector implements MembersInjector<SearchView> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public SearchView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<SearchView> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new SearchView_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(SearchView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(SearchView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
