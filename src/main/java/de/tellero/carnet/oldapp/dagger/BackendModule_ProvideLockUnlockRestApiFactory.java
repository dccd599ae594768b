/*
 * Supplies a LockUnlockRestApi: get obtains an OkHttpClient and ObjectMapper values from the
 * stored providers and passes them to BackendModule.provideLockUnlockRestApi. It repeats the work
 * on every call and rejects a null result with a NullPointerException.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideLockUnlockRestApiFactory implements Factory<LockUnlockRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideLockUnlockRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public LockUnlockRestApi get()
    {
        // The two ObjectMapper arguments come from two calls to one provider, so they are the same
        // object only if that provider returns a shared instance.
        return Preconditions.checkNotNull(
                module.provideLockUnlockRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation keeps the references and defers all provider calls to get.
     */
    public static Factory<LockUnlockRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideLockUnlockRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
