/*
 * Sets the googlePlacesService field of a MapDataManager from a Provider, calling get() once per
 * injection.
 */
package de.tellero.carnet.app.main.cnsplitview.map;

import dagger.MembersInjector;

import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;

import javax.inject.Provider;

public final class MapDataManager_MembersInjector
    implements MembersInjector<MapDataManager>
{

    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public MapDataManager_MembersInjector(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    public static MembersInjector<MapDataManager> create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new MapDataManager_MembersInjector(googlePlacesServiceProvider);
    }

    @Override
    public void injectMembers(MapDataManager instance) {
        // A null instance is rejected with an explicit message instead of failing on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.googlePlacesService = googlePlacesServiceProvider.get();
        }
    }

    /**
     * Does the same single-field assignment as injectMembers, but without the explicit null check.
     */
    public static void injectGooglePlacesService(MapDataManager instance, Provider<GooglePlacesService> googlePlacesServiceProvider) {
        instance.googlePlacesService = googlePlacesServiceProvider.get();
    }

}
