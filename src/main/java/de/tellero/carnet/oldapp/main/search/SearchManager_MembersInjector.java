/*
 * A Dagger members injector that fills SearchManager's googlePlacesService from a provider, either
 * on an instance through injectMembers or through the static helper, asking the provider anew on
 * each call.
 */
package de.tellero.carnet.oldapp.main.search;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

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
    // A null target fails fast with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(
      SearchManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    // This is the same assignment as injectMembers but with no null check, so a null instance
    // fails on the field access.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
