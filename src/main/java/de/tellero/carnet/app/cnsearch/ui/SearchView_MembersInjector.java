/*
 * Injects a GooglePlacesService into a SearchView's googlePlacesService field, taking a value from
 * the provider on each injection. create and the constructor only store the provider.
 * injectMembers rejects a null target, while the static helper sets the field with no explicit
 * null check.
 */
package de.tellero.carnet.app.cnsearch.ui;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchView_MembersInjector implements MembersInjector<SearchView> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public SearchView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<SearchView> create(
        Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new SearchView_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(SearchView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances share one service depends on the
    // provider's scope.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(SearchView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
