/*
 * Dagger members injector that fills CnSearchManager's googlePlacesService field from a provider,
 * reached through the backend component's inject call in initialize. injectMembers rejects a null
 * instance with a NullPointerException; the static helper sets the same field without that check.
 * Each call asks the provider again, so whether the service is shared depends on the provider's
 * scope.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class CnSearchManager_MembersInjector implements MembersInjector<CnSearchManager> {
  private final Provider<GooglePlacesService> googlePlacesServiceProvider;

  public CnSearchManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
    this.googlePlacesServiceProvider = googlePlacesServiceProvider;
  }

  public static MembersInjector<CnSearchManager> create(
      Provider<GooglePlacesService> googlePlacesServiceProvider) {
    return new CnSearchManager_MembersInjector(googlePlacesServiceProvider);
  }

  @Override
  public void injectMembers(CnSearchManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }

  public static void injectGooglePlacesService(
      CnSearchManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
    instance.googlePlacesService = googlePlacesServiceProvider.get();
  }
}
