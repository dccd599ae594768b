/*
 * Supplies an AuxHeatingRestApi by passing an OkHttpClient and ObjectMapper values from their
 * providers to BackendModule.provideAuxHeatingRestApi. It repeats the lookup and construction on
 * every get call and rejects a null result with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.combustion.service.AuxHeatingRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideAuxHeatingRestApiFactory implements Factory<AuxHeatingRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideAuxHeatingRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public AuxHeatingRestApi get()
    {
        // objectMapperProvider.get() runs twice, once for each ObjectMapper parameter of the
        // module method; whether both arguments are one instance depends on how that provider is
        // bound.
        return Preconditions.checkNotNull(
                module.provideAuxHeatingRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that wraps the three arguments in a new factory without calling any
     * provider yet.
     */
    public static Factory<AuxHeatingRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideAuxHeatingRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
