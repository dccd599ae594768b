/*
 * Dagger member injector that sets the GooglePlacesService field of a MapDataManager from a
 * provider.
 */
package de.tellero.carnet.oldapp.main.splitview.map;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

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

  /**
   * Rejects a null instance with NullPointerException; each call asks the provider again, so
   * whether instances share one service depends on the provider's binding.
   */
  @Override
  public void injectMembers(MapDataManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  /**
   * Same assignment without the null check, so a null instance fails on the field write.
   */
  public static void injectGooglePlacesService(
      MapDataManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
