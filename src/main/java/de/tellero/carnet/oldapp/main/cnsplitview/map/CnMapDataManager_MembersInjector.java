/*
 * Fills the googlePlacesService field of a CnMapDataManager with a value from the supplied
 * Provider, either through injectMembers or through the static helper.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class CnMapDataManager_MembersInjector implements MembersInjector<CnMapDataManager> {
    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public CnMapDataManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    public static MembersInjector<CnMapDataManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new CnMapDataManager_MembersInjector(googlePlacesServiceProvider);
    }

    @Override
    public void injectMembers(CnMapDataManager instance) {
        // A null target is rejected with a NullPointerException; otherwise each call assigns the
        // result of a fresh get() on the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.googlePlacesService = this.googlePlacesServiceProvider.get();
        }
    }

    public static void injectGooglePlacesService(CnMapDataManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
        // Same assignment without the null check, so a null instance fails on the field access.
        instance.googlePlacesService = googlePlacesServiceProvider.get();
    }
}
