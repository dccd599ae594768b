/*
 * Dagger member injector for CnRouteManager. It sets tomTomRestService from its provider, the only
 * field in CnRouteManager marked @Inject.
 */
package de.tellero.carnet.oldapp.main.cnroute;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsplitview.map.service.TomTomRestService;

import javax.inject.Provider;

public final class CnRouteManager_MembersInjector implements MembersInjector<CnRouteManager> {
  private final Provider<TomTomRestService> tomTomRestServiceProvider;

  public CnRouteManager_MembersInjector(Provider<TomTomRestService> tomTomRestServiceProvider) {
    this.tomTomRestServiceProvider = tomTomRestServiceProvider;
  }

  public static MembersInjector<CnRouteManager> create(
      Provider<TomTomRestService> tomTomRestServiceProvider) {
    return new CnRouteManager_MembersInjector(tomTomRestServiceProvider);
  }

  @Override
  public void injectMembers(CnRouteManager instance) {
    // Fails at once on a null instance instead of faulting at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }

  /**
   * Sets the same field without the null check, querying the provider on each call.
   */
  public static void injectTomTomRestService(CnRouteManager instance,
      Provider<TomTomRestService> tomTomRestServiceProvider) {
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }
}
