/*
 * Supplies a HonkAndFlashRestApi: on every get it pulls an OkHttpClient and ObjectMapper values
 * from the providers and passes them to BackendModule.provideHonkAndFlashRestApi. Each call
 * therefore invokes the module method again, and a null return fails with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideHonkAndFlashRestApiFactory implements Factory<HonkAndFlashRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideHonkAndFlashRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public HonkAndFlashRestApi get()
    {
        // objectMapperProvider.get() is called once for each of the two ObjectMapper parameters;
        // they are the same object only if that provider hands back a shared instance.
        return Preconditions.checkNotNull(
                module.provideHonkAndFlashRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No provider is called here; the references are only stored.
     */
    public static Factory<HonkAndFlashRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideHonkAndFlashRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
