/*
 * Sets CnSearchView.googlePlacesService from a provider, either on an instance it was built with
 * or through the static helper.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class CnSearchView_MembersInjector implements MembersInjector<CnSearchView> {
    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public CnSearchView_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    public static MembersInjector<CnSearchView> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new CnSearchView_MembersInjector(googlePlacesServiceProvider);
    }

    @Override
    public void injectMembers(CnSearchView instance) {
        // Rejects a null target with an explicit message; the static helper below has no such
        // check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls the provider on every injection, so whether views share one service depends on
            // the provider's binding.
            instance.googlePlacesService = this.googlePlacesServiceProvider.get();
        }
    }

    /**
     * Same assignment without the null check; a null instance fails with a plain
     * NullPointerException.
     */
    public static void injectGooglePlacesService(CnSearchView instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
        instance.googlePlacesService = googlePlacesServiceProvider.get();
    }
}
