/*
 * Supplies a GooglePlacesRestApiService from BackendModule.provideGooglePlacesRestApi, which needs
 * no injected arguments. Each get call invokes the module method again, and a null return raises a
 * NullPointerException with the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.search.service.GooglePlacesRestApiService;

public final class BackendModule_ProvideGooglePlacesRestApiFactory implements Factory<GooglePlacesRestApiService>
{
    private final BackendModule module;

    public BackendModule_ProvideGooglePlacesRestApiFactory(BackendModule module)
    {
        this.module = module;
    }

    @ Override
    public GooglePlacesRestApiService get()
    {
        return Preconditions.checkNotNull(
                module.provideGooglePlacesRestApi(), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Capturing the module is the only work done here; construction waits for get.
     */
    public static Factory<GooglePlacesRestApiService> create(BackendModule module)
    {
        return new BackendModule_ProvideGooglePlacesRestApiFactory(module);
    }
}
