/*
 * Sets a search manager's Google Places service field from a provider. injectMembers rejects a
 * null instance with a NullPointerException. The static helper makes the same assignment without
 * that check.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class CnMultiSourceSearchManager_MembersInjector implements MembersInjector<CnMultiSourceSearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public CnMultiSourceSearchManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<CnMultiSourceSearchManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      return new CnMultiSourceSearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(CnMultiSourceSearchManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh value is taken from the provider on each call; whether it is a new object depends on
    // the provider.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(CnMultiSourceSearchManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
