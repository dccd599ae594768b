package de.tellero.carnet.oldapp.main.splitview.map.service;

import dagger.internal.Factory;

import javax.inject.Provider;

/** A {@link Factory} for {@link TomTomRestService} instances. */
public final class TomTomRestService_Factory implements Factory<TomTomRestService> {

	/**
	 * Keeps the provider rather than the API itself, so the API is resolved only when get() runs.
	 */
	private final Provider<TomTomRestApi> tomTomRestApiProvider;

	/**
	 * Constructor for TomTomRestService_Factory.
	 * 
	 * @param tomTomRestApiProvider
	 *            The {@link Provider} to inject into the {@link TomTomRestService}.
	 */
	public TomTomRestService_Factory(Provider<TomTomRestApi> tomTomRestApiProvider) {
		this.tomTomRestApiProvider = tomTomRestApiProvider;
	}

	@Override
	public TomTomRestService get() {

		// The provider is asked on every call, so each get() builds a new service and nothing is
		// cached here.
		return new TomTomRestService(tomTomRestApiProvider.get());
	}

	/**
	 * Creates a {@link Factory} that creates {@link TomTomRestService} instances.
	 * 
	 * @param tomTomRestApiProvider
	 *            The {@link Provider} to inject into the {@link TomTomRestService}.
	 * @return A {@link Factory} that creates {@link TomTomRestService} instances.
	 */
	public static Factory<TomTomRestService> create(Provider<TomTomRestApi> tomTomRestApiProvider) {

		return new TomTomRestService_Factory(tomTomRestApiProvider);
	}
}
