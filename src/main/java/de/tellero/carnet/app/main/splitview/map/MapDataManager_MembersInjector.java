/*
 * Sets MapDataManager's googlePlacesService field from a provider, either through injectMembers,
 * which rejects a null instance with NullPointerException, or through the static
 * injectGooglePlacesService, which has no null check. Each call asks the provider again, so
 * whether instances are shared depends on that provider.
 */
package de.tellero.carnet.app.main.splitview.map;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class MapDataManager_MembersInjector implements MembersInjector<MapDataManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public MapDataManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<MapDataManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new MapDataManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(MapDataManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(
      MapDataManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
