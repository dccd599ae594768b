/*
 * Supplies a CnGooglePlacesRestApiService from BackendModule.provideCnGooglePlacesRestApi, which
 * needs no injected arguments. Each get call invokes the module method again, and a null return
 * raises a NullPointerException with the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.cnsearch.service.CnGooglePlacesRestApiService;

public final class BackendModule_ProvideCnGooglePlacesRestApiFactory implements Factory<CnGooglePlacesRestApiService>
{
    private final BackendModule module;

    public BackendModule_ProvideCnGooglePlacesRestApiFactory(BackendModule module)
    {
        this.module = module;
    }

    @ Override
    public CnGooglePlacesRestApiService get()
    {
        return Preconditions.checkNotNull(
                module.provideCnGooglePlacesRestApi(), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the module; nothing is built until get is called.
     */
    public static Factory<CnGooglePlacesRestApiService> create(BackendModule module)
    {
        return new BackendModule_ProvideCnGooglePlacesRestApiFactory(module);
    }
}
