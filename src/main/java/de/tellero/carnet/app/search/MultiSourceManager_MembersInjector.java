/*
 * Dagger members injector that fills MultiSourceManager.googlePlacesService from a Provider.
 * create wraps the provider. injectMembers rejects a null target and then assigns provider.get().
 * The static injectGooglePlacesService makes the same assignment without the null check.
 */
package de.tellero.carnet.app.search;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Provider;

public final class MultiSourceManager_MembersInjector
    implements MembersInjector<MultiSourceManager>
{

    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public MultiSourceManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {


        this.googlePlacesServiceProvider = googlePlacesServiceProvider;

    }

    public static MembersInjector<MultiSourceManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new MultiSourceManager_MembersInjector(googlePlacesServiceProvider);
    }

    @Override
    public void injectMembers(MultiSourceManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // get() is called on every injection, so whether instances share one service depends on
        // the provider's scope.
        instance.googlePlacesService = googlePlacesServiceProvider.get();

    }

    /**
     * Has no null check, so a null instance fails with a NullPointerException on the field write.
     */
    public static void injectGooglePlacesService(MultiSourceManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {

        instance.googlePlacesService = googlePlacesServiceProvider.get();

    }

}
