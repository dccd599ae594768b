/*
 * Supplies a ClimatisationRestApi: get fetches the OkHttpClient and ObjectMapper from their
 * providers and passes them to BackendModule.provideClimatisationRestApi. It does this afresh on
 * each call, and a null result fails with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideClimatisationRestApiFactory implements Factory<ClimatisationRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideClimatisationRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public ClimatisationRestApi get()
    {
        // The ObjectMapper provider is queried once per ObjectMapper parameter, so the module
        // method receives two values from the same provider, identical only if that provider
        // returns one shared instance.
        return Preconditions.checkNotNull(
                module.provideClimatisationRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Construction through create only stores the references; the providers are first consulted
     * when get is called.
     */
    public static Factory<ClimatisationRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideClimatisationRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
