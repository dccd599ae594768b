/*
 * Dagger factory that creates a new DealresService on every get. It passes the REST interface and
 * cancel-jobs context from their providers to the constructor, then runs the members injector on
 * the result. Whether callers share one service depends on the scope the component wraps around
 * this factory.
 */
package de.tellero.carnet.dealres.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class DealresService_Factory implements Factory<DealresService> {
    private final MembersInjector<DealresService> dealresServiceMembersInjector;
    private final Provider<DealresServiceRestApi> dealresServiceRestApiProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public DealresService_Factory(MembersInjector<DealresService> dealresServiceMembersInjector, Provider<DealresServiceRestApi> dealresServiceRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.dealresServiceMembersInjector = dealresServiceMembersInjector;
        this.dealresServiceRestApiProvider = dealresServiceRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public DealresService get() {
        // Constructor arguments are resolved first and member injection runs after, so any
        // injected members can rely on the fields set by the constructor.
        return MembersInjectors.injectMembers(dealresServiceMembersInjector, new DealresService(dealresServiceRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    public static Factory<DealresService> create(MembersInjector<DealresService> dealresServiceMembersInjector, Provider<DealresServiceRestApi> dealresServiceRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new DealresService_Factory(dealresServiceMembersInjector, dealresServiceRestApiProvider, cancelJobsContextProvider);
    }
}
