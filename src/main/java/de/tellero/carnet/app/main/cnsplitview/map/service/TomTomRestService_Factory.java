/*
 * Dagger factory that builds a TomTomRestService around a TomTomRestApi taken from an injected
 * provider.
 */
package de.tellero.carnet.app.main.cnsplitview.map.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TomTomRestService_Factory implements Factory<TomTomRestService> {
  private final Provider<TomTomRestApi> tomTomRestApiProvider;

  public TomTomRestService_Factory(Provider<TomTomRestApi> tomTomRestApiProvider) {
    this.tomTomRestApiProvider = tomTomRestApiProvider;
  }

  /**
   * Asks the provider again on every call, so each get() yields a new service; whether the API
   * object is shared depends on that provider.
   */
  @Override
  public TomTomRestService get() {
    return new TomTomRestService(tomTomRestApiProvider.get());
  }

  public static Factory<TomTomRestService> create(Provider<TomTomRestApi> tomTomRestApiProvider) {
    return new TomTomRestService_Factory(tomTomRestApiProvider);
  }
}
