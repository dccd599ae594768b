/*
 * Sets MultiSourceSearchManager's injected Google Places service from a provider. This is done
 * either on a given instance through injectMembers or through the static helper.
 */
package de.tellero.carnet.app.main.search;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class MultiSourceSearchManager_MembersInjector implements MembersInjector<MultiSourceSearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public MultiSourceSearchManager_MembersInjector(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<MultiSourceSearchManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new MultiSourceSearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(MultiSourceSearchManager instance) {
    // A null instance is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check. Both ask the provider again on each
   * call.
   */
  public static void injectGooglePlacesService(MultiSourceSearchManager instance,
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
