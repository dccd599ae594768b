/*
 * Sets RouteManager's tomTomRestService field from a Provider. injectMembers is the per-instance
 * entry point, and the static method sets the same field from a provider passed in by the caller.
 */
package de.tellero.carnet.app.main.route;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.splitview.map.service.TomTomRestService;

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
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }

  public static void injectTomTomRestService(RouteManager instance, Provider<TomTomRestService> tomTomRestServiceProvider) {
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }
}
