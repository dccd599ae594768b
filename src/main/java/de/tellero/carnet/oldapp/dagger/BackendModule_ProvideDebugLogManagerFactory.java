/*
 * Supplies a DebugLogManager by fetching the current SessionContext from its provider and passing
 * it to BackendModule.provideDebugLogManager. This happens once per get call with no caching, and
 * a null result raises a NullPointerException with the message shown.
 */
package de.tellero.carnet.oldapp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

public final class BackendModule_ProvideDebugLogManagerFactory implements Factory<DebugLogManager>
{
    private final BackendModule module;

    private final Provider<SessionContext> sessionContextProvider;

    public BackendModule_ProvideDebugLogManagerFactory(BackendModule module, Provider<SessionContext> sessionContextProvider)
    {
        this.module = module;
        this.sessionContextProvider = sessionContextProvider;
    }

    @ Override
    public DebugLogManager get()
    {
        // The SessionContext is looked up at call time, so each get sees whatever that provider
        // returns then, not a value captured at construction.
        return Preconditions.checkNotNull(
                module.provideDebugLogManager(sessionContextProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DebugLogManager> create(BackendModule module, Provider<SessionContext> sessionContextProvider)
    {
        return new BackendModule_ProvideDebugLogManagerFactory(module, sessionContextProvider);
    }
}
