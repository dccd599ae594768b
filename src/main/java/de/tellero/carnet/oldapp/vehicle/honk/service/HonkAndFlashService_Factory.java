/*
 * Builds HonkAndFlashService instances for Dagger. get asks both providers for the rest API and
 * cancel context, constructs a new service with them, then runs the members injector over it
 * before returning it. Each get call therefore yields a distinct service with its own stored
 * configuration and unit flag, though the static error tables are shared. create is the static
 * entry point that wraps the three dependencies.
 */
package de.tellero.carnet.oldapp.vehicle.honk.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class HonkAndFlashService_Factory implements Factory<HonkAndFlashService> {
    private final MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector;
    private final Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public HonkAndFlashService_Factory(MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector, Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.honkAndFlashServiceMembersInjector = honkAndFlashServiceMembersInjector;
        this.honkAndFlashRestApiProvider = honkAndFlashRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    /**
     * Constructor injection happens first and member injection second, so fields set by the
     * members injector are not yet available while the constructor runs.
     */
    public HonkAndFlashService get() {
        return MembersInjectors.injectMembers(this.honkAndFlashServiceMembersInjector, new HonkAndFlashService(this.honkAndFlashRestApiProvider.get(), this.cancelJobsContextProvider.get()));
    }

    public static Factory<HonkAndFlashService> create(MembersInjector<HonkAndFlashService> honkAndFlashServiceMembersInjector, Provider<HonkAndFlashRestApi> honkAndFlashRestApiProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new HonkAndFlashService_Factory(honkAndFlashServiceMembersInjector, honkAndFlashRestApiProvider, cancelJobsContextProvider);
    }
}
