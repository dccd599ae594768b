/*
 * Fills the two injected fields of DealresManager from Dagger providers. Each injectMembers call
 * takes a fresh get() from both providers, so whether managers share a service or session object
 * depends on how those providers are scoped. The static helpers each set one field and skip the
 * null check.
 */
package de.tellero.carnet.dealres;

import dagger.MembersInjector;

import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.dealres.service.DealresService;

import javax.inject.Provider;

public final class DealresManager_MembersInjector implements MembersInjector<DealresManager> {
    private final Provider<DealresService> dealresServiceProvider;
    private final Provider<SessionContext> sessionContextProvider;

    public DealresManager_MembersInjector(Provider<DealresService> dealresServiceProvider, Provider<SessionContext> sessionContextProvider) {
        this.dealresServiceProvider = dealresServiceProvider;
        this.sessionContextProvider = sessionContextProvider;
    }

    @Override
    public void injectMembers(DealresManager instance) {
        // Injecting into null fails immediately with a message, rather than at the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dealresService = dealresServiceProvider.get();
        instance.sessionContext = sessionContextProvider.get();
    }

    public static MembersInjector<DealresManager> create(Provider<DealresService> dealresServiceProvider, Provider<SessionContext> sessionContextProvider) {
        return new DealresManager_MembersInjector(dealresServiceProvider, sessionContextProvider);
    }

    public static void injectDealresService(DealresManager instance, Provider<DealresService> dealresServiceProvider) {
        instance.dealresService = dealresServiceProvider.get();
    }

    public static void injectSessionContext(DealresManager instance, Provider<SessionContext> sessionContextProvider) {
        instance.sessionContext = sessionContextProvider.get();
    }
}
