/*
 * Supplies a DestinationRestApi: get takes an OkHttpClient and ObjectMapper values from the stored
 * providers and hands them to BackendModule.provideDestinationRestApi. It repeats this on each
 * call and rejects a null result with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideDestinationRestApiFactory implements Factory<DestinationRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideDestinationRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public DestinationRestApi get()
    {
        // The two ObjectMapper arguments come from two separate calls to the same provider, one
        // per ObjectMapper parameter of the module method.
        return Preconditions.checkNotNull(
                module.provideDestinationRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores references only; no provider is consulted until get.
     */
    public static Factory<DestinationRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideDestinationRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
