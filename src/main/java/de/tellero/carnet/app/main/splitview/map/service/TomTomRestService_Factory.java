/*
 * Dagger factory that builds a new TomTomRestService on each get(). It reads the TomTomRestApi
 * from its provider at that moment instead of holding one API instance itself.
 */
package de.tellero.carnet.app.main.splitview.map.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TomTomRestService_Factory implements Factory<TomTomRestService> {
  private final Provider<TomTomRestApi> tomTomRestApiProvider;

  public TomTomRestService_Factory(Provider<TomTomRestApi> tomTomRestApiProvider) {
    this.tomTomRestApiProvider = tomTomRestApiProvider;
  }

  @Override
  public TomTomRestService get() {
    return new TomTomRestService(tomTomRestApiProvider.get());
  }

  public static Factory<TomTomRestService> create(Provider<TomTomRestApi> tomTomRestApiProvider) {
    return new TomTomRestService_Factory(tomTomRestApiProvider);
  }
}
