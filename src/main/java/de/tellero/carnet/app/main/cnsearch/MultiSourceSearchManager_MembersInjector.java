/*
 * Dagger members injector that sets the package-private googlePlacesService field of a
 * MultiSourceSearchManager, asking its Provider anew on each injection.
 */
package de.tellero.carnet.app.main.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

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
    // A null instance fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  /**
   * Static variant without the null check; a null instance fails at the field access instead.
   */
  public static void injectGooglePlacesService(MultiSourceSearchManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
