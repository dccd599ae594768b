/*
 * Sets the one injected field of the search manager, the places service, from a provider.
 * injectMembers rejects a null instance with a NullPointerException. The static helper does the
 * same assignment without that check. Each call takes a value from the provider, and whether that
 * value is shared depends on the provider.
 */
package de.tellero.carnet.oldapp.main.search;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class MultiSourceSearchManager_MembersInjector implements MembersInjector<MultiSourceSearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public MultiSourceSearchManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<MultiSourceSearchManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      return new MultiSourceSearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(MultiSourceSearchManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(MultiSourceSearchManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
