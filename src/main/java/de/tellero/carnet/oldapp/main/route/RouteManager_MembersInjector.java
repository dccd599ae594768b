/*
 * Dagger member injector that sets RouteManager's tomTomRestService from a provider. injectMembers
 * rejects a null instance, while the static helper sets the field directly from the provider it is
 * given.
 */
package de.tellero.carnet.oldapp.main.route;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestService;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link RouteManager}
 */
public final class RouteManager_MembersInjector implements MembersInjector<RouteManager> {

  private final Provider<TomTomRestService> tomTomRestServiceProvider_;

  public RouteManager_MembersInjector(
      Provider<TomTomRestService> tomTomRestServiceProvider_) {

    this.tomTomRestServiceProvider_ = tomTomRestServiceProvider_;
  }

  public static MembersInjector<RouteManager> create(
      Provider<TomTomRestService> tomTomRestServiceProvider_) {

    return new RouteManager_MembersInjector(
        tomTomRestServiceProvider_);
  }

  @Override
  public void injectMembers(RouteManager instance) {

    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // A new get() call is made for each injection; whether it returns a shared instance depends on
    // how the provider is bound.
    instance.tomTomRestService = tomTomRestServiceProvider_.get();

  }

  public static void injectTomTomRestService(
      RouteManager instance, Provider<TomTomRestService> tomTomRestServiceProvider) {
    // Unlike injectMembers, this helper has no null check, so a null instance fails when the field
    // is assigned.
    instance.tomTomRestService = tomTomRestServiceProvider.get();
  }
}
