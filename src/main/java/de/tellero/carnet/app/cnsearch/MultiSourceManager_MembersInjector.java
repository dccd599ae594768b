/*
 * Dagger members injector that fills MultiSourceManager's googlePlacesService field from a
 * Provider. It can be used as an instance created by create(), or through the static
 * injectGooglePlacesService helper.
 */
package de.tellero.carnet.app.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class MultiSourceManager_MembersInjector implements MembersInjector<MultiSourceManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public MultiSourceManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<MultiSourceManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {  
      return new MultiSourceManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(MultiSourceManager instance) {  
    // Rejects a null target before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances share one service depends on the
    // provider's scope.
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(MultiSourceManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
