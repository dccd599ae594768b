/*
 * Assigns RouteManager's tomTomRestService from a Provider. injectMembers rejects a null target
 * before assigning, while the static injectTomTomRestService does the same assignment without that
 * check.
 */
package de.tellero.carnet.app.main.cnroute;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestService;

import javax.inject.Provider;

public final class RouteManager_MembersInjector implements MembersInjector<RouteManager> {
  private final Provider<TomTomRestService> tomTomRestServiceProvider;

  public RouteManager_MembersInjector(Provider<TomTomRestService> tomTomRestServiceProvider) {  
    this.tomTomRestServiceProvider = tomTomRestServiceProvider;
  }

  public static MembersInjector<RouteManager> create(Provider<TomTomRestService> tomTomRestServiceProvider) {  
      return new RouteManager_MembersInjector(tomTomRestServiceProvider);
  }

  @Override
  public void injectMembers(RouteManager instance) {  
    // Checked explicitly so the exception names the cause instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }
  
  public static void injectTomTomRestService(RouteManager instance, Provider<TomTomRestService> tomTomRestServiceProvider) {
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }
}
