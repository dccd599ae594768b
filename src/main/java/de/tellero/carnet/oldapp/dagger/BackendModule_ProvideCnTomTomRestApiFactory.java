/*
 * Supplies a CnTomTomRestApi from BackendModule.provideCnTomTomRestApi, a method that takes no
 * injected arguments. It calls that method again on each get and turns a null return into a
 * NullPointerException with the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.cnsplitview.map.service.CnTomTomRestApi;

public final class BackendModule_ProvideCnTomTomRestApiFactory implements Factory<CnTomTomRestApi>
{
    private final BackendModule module;

    public BackendModule_ProvideCnTomTomRestApiFactory(BackendModule module)
    {
        this.module = module;
    }

    @ Override
    public CnTomTomRestApi get()
    {
        return Preconditions.checkNotNull(
                module.provideCnTomTomRestApi(), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation only captures the module.
     */
    public static Factory<CnTomTomRestApi> create(BackendModule module)
    {
        return new BackendModule_ProvideCnTomTomRestApiFactory(module);
    }
}
