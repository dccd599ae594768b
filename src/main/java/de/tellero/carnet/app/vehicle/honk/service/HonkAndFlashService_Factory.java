/*
 * Builds HonkAndFlashService instances for Dagger. It stores a members injector and providers for
 * the REST API and the cancel-jobs context. get() constructs a new service from the providers'
 * current values and passes it through the members injector. create() is a static way to build the
 * factory from the same three arguments.
 */
package de.tellero.carnet.app.vehicle.honk.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class HonkAndFlashService_Factory implements Factory<HonkAndFlashService> {

    private final MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector;

    private final Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider;

    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public HonkAndFlashService_Factory(
            MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector,
            Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.honkAndFlashServiceMembersInjector = honkAndFlashServiceMembersInjector;
        this.honkAndFlashRestApiProvider = honkAndFlashRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public HonkAndFlashService get() {
        // Creates a new service on every get(); this class caches nothing. Constructor injection
        // happens first, then members injection runs on the new instance, which is returned.
        return MembersInjectors.injectMembers(
                honkAndFlashServiceMembersInjector,
                new HonkAndFlashService(honkAndFlashRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    /**
     * Only wraps the constructor.
     */
    public static Factory<HonkAndFlashService> create(
            MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector,
            Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new HonkAndFlashService_Factory(
                honkAndFlashServiceMembersInjector,
                honkAndFlashRestApiProvider,
                cancelJobsContextProvider);
    }
}
