/*
 * Fills the googlePlacesService field of a SearchGeoView from a provider given at construction.
 * injectMembers rejects a null target, while the static injectGooglePlacesService sets the field
 * with no such check.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class SearchGeoView_MembersInjector
    implements MembersInjector<SearchGeoView>
{

    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public SearchGeoView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    public static MembersInjector<SearchGeoView> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new SearchGeoView_MembersInjector(googlePlacesServiceProvider);
    }

    @Override
    public void injectMembers(SearchGeoView instance) {
        // Explicit check so a null target fails with a clear message instead of at the field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection; whether each call gives a new service depends
        // on the provider's scope.
        instance.googlePlacesService = this.googlePlacesServiceProvider.get();
    }

    public static void injectGooglePlacesService(SearchGeoView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
        instance.googlePlacesService = googlePlacesServiceProvider.get();
    }

}
