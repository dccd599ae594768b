/*
 * Supplies a CnLastParkingPositionRestApi by calling
 * BackendModule.provideCnLastParkingPositionRestApi with an OkHttpClient and two ObjectMapper
 * values, all drawn from providers at the moment get runs. Nothing is cached, so repeated get
 * calls invoke the module method again, and a null result stops with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.cnsplitview.service.CnLastParkingPositionRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideCnLastParkingPositionRestApiFactory implements Factory<CnLastParkingPositionRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideCnLastParkingPositionRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public CnLastParkingPositionRestApi get()
    {
        // Arguments are evaluated left to right: the client first, then the ObjectMapper provider
        // twice, one call per ObjectMapper parameter.
        return Preconditions.checkNotNull(
                module.provideCnLastParkingPositionRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create stores the references without calling any provider.
     */
    public static Factory<CnLastParkingPositionRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideCnLastParkingPositionRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
