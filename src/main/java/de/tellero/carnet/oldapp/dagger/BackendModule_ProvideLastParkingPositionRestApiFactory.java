/*
 * Supplies a LastParkingPositionRestApi by handing an OkHttpClient and two ObjectMapper values to
 * BackendModule.provideLastParkingPositionRestApi. All three arguments are fetched from providers
 * when get runs, and nothing is cached between calls. A null return stops with a
 * NullPointerException carrying the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionRestApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideLastParkingPositionRestApiFactory implements Factory<LastParkingPositionRestApi>
{
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public BackendModule_ProvideLastParkingPositionRestApiFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @ Override
    public LastParkingPositionRestApi get()
    {
        // The ObjectMapper provider is asked twice, once per ObjectMapper parameter, after the
        // client provider; the module method runs only once all three calls return.
        return Preconditions.checkNotNull(
                module.provideLastParkingPositionRestApi(retrofitClientProvider.get(), objectMapperProvider.get(), objectMapperProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create stores the references only.
     */
    public static Factory<LastParkingPositionRestApi> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider)
    {
        return new BackendModule_ProvideLastParkingPositionRestApiFactory(module, retrofitClientProvider, objectMapperProvider);
    }
}
