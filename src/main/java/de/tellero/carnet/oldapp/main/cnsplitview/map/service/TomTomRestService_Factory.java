/*
 * Dagger factory that builds a new TomTomRestService on every get call, taking the API instance
 * from its provider at that moment rather than when the factory is created.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TomTomRestService_Factory implements Factory<TomTomRestService> {
    private final Provider<CnTomTomRestApi> tomTomRestApiProvider;

    public TomTomRestService_Factory(Provider<CnTomTomRestApi> tomTomRestApiProvider) {
        this.tomTomRestApiProvider = tomTomRestApiProvider;
    }

    @Override
    public TomTomRestService get() {
        return new TomTomRestService(tomTomRestApiProvider.get());
    }

    /**
     * Same as calling the constructor, but the result is typed as the Factory interface.
     */
    public static Factory<TomTomRestService> create(Provider<CnTomTomRestApi> tomTomRestApiProvider) {
        return new TomTomRestService_Factory(tomTomRestApiProvider);
    }
}
