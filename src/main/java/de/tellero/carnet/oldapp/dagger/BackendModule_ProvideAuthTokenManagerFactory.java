/*
 * Builds an AuthTokenManager on demand by pulling an OkHttpClient, a SessionContext, a
 * DebugLogManager and a CancelJobsContext from their providers and handing them to
 * BackendModule.provideAuthTokenManager. Callers get an instance through create or the constructor
 * and then call get. Each get call asks every provider again and calls the module method again, so
 * nothing is cached here. A null result from the module is rejected with a NullPointerException
 * carrying the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideAuthTokenManagerFactory implements Factory<AuthTokenManager>
{
    /**
     * Module whose provideAuthTokenManager method does the actual construction; this class only
     * gathers its arguments.
     */
    private final BackendModule module;

    private final Provider<OkHttpClient> retrofitClientProvider;

    private final Provider<SessionContext> sessionContextProvider;

    private final Provider<DebugLogManager> debugLogManagerProvider;

    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public BackendModule_ProvideAuthTokenManagerFactory(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<CancelJobsContext> cancelJobsContextProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
        this.sessionContextProvider = sessionContextProvider;
        this.debugLogManagerProvider = debugLogManagerProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @ Override
    public AuthTokenManager get()
    {
        // Java evaluates the four provider calls left to right before the module method runs, so a
        // failure in any provider ends get before construction starts.
        return Preconditions.checkNotNull(
                module.provideAuthTokenManager(retrofitClientProvider.get(), sessionContextProvider.get(), debugLogManagerProvider.get(), cancelJobsContextProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthTokenManager> create(BackendModule module, Provider<OkHttpClient> retrofitClientProvider, Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<CancelJobsContext> cancelJobsContextProvider)
    {
        return new BackendModule_ProvideAuthTokenManagerFactory(module, retrofitClientProvider, sessionContextProvider, debugLogManagerProvider, cancelJobsContextProvider);
    }
}
