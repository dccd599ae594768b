/*
 * Sets the GooglePlacesService field of a SearchView from a provider, either through
 * injectMembers() or through the static helper.
 */
package de.tellero.carnet.app.search.ui;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchView_MembersInjector implements MembersInjector<SearchView> {

	private final Provider<GooglePlacesService> googlePlacesServiceProvider;

	public SearchView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
		this.googlePlacesServiceProvider = googlePlacesServiceProvider;
	}

	public static MembersInjector<SearchView> create(
			Provider<GooglePlacesService> googlePlacesServiceProvider) {
		return new SearchView_MembersInjector(googlePlacesServiceProvider);
	}

	@Override
	public void injectMembers(SearchView instance) {
		// A null instance is rejected before the provider is asked for a service.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider is queried on each injection, so whether instances share one service
		// depends on that provider.
		instance.googlePlacesService = googlePlacesServiceProvider.get();
	}

	/**
	 * Unlike injectMembers(), this helper does no null check, so a null instance fails with a
	 * plain NullPointerException.
	 */
	public static void injectGooglePlacesService(
			SearchView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
		instance.googlePlacesService = googlePlacesServiceProvider.get();
	}
}
