/*
 * Dagger members injector for MultiSourceManager; its only injected field is googlePlacesService,
 * taken fresh from the provider on every injection.
 */
package de.tellero.carnet.oldapp.search;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class MultiSourceManager_MembersInjector
    implements MembersInjector<MultiSourceManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public MultiSourceManager_MembersInjector(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<MultiSourceManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      return new MultiSourceManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(MultiSourceManager instance) {  
    // A null target is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
  
  /**
   * Static variant that sets the same field on a given instance, without the explicit null check.
   */
  public static void injectGooglePlacesService(
      MultiSourceManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
