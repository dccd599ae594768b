/*
 * Dagger members injector that fills CnMultiSourceManager's googlePlacesService from a provider.
 * injectMembers and the static injectGooglePlacesService each call provider.get() per injection.
 */
package de.tellero.carnet.oldapp.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class CnMultiSourceManager_MembersInjector implements MembersInjector<CnMultiSourceManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public CnMultiSourceManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<CnMultiSourceManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      return new CnMultiSourceManager_MembersInjector(googlePlacesServiceProvider);
  }


  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(CnMultiSourceManager instance) {  
    // A null target is rejected with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(CnMultiSourceManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
