/*
 * Dagger factory that builds a PushSubscriptionsService from providers of its REST interface and
 * cancel-jobs context, then runs the members injector on the new instance. Each get call creates a
 * new service and asks both providers again, so any sharing of collaborators depends on how those
 * providers behave.
 */
package de.tellero.carnet.oldapp.push.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class PushSubscriptionsService_Factory implements Factory<PushSubscriptionsService> {

    private final MembersInjector<PushSubscriptionsService> pushSubscriptionsServiceMembersInjector;
    private final Provider<PushSubscriptionsRestApi> subscriptionsRestApiProvider;
    private final Provider<CancelJobsContext> cancelJobsContextProvider;

    public PushSubscriptionsService_Factory(
            MembersInjector<PushSubscriptionsService> pushSubscriptionsServiceMembersInjector,
            Provider<PushSubscriptionsRestApi> subscriptionsRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        this.pushSubscriptionsServiceMembersInjector = pushSubscriptionsServiceMembersInjector;
        this.subscriptionsRestApiProvider = subscriptionsRestApiProvider;
        this.cancelJobsContextProvider = cancelJobsContextProvider;
    }

    @Override
    public PushSubscriptionsService get() {
        // Constructor injection happens first; the members injector then fills any field-injected
        // members of the already built object before it is returned.
        return MembersInjectors.injectMembers(
                pushSubscriptionsServiceMembersInjector,
                new PushSubscriptionsService(
                        subscriptionsRestApiProvider.get(), cancelJobsContextProvider.get()));
    }

    /**
     * Static shortcut for the constructor; it only stores the three arguments, so no object is
     * built or injected until get is called.
     */
    public static Factory<PushSubscriptionsService> create(
            MembersInjector<PushSubscriptionsService> pushSubscriptionsServiceMembersInjector,
            Provider<PushSubscriptionsRestApi> subscriptionsRestApiProvider,
            Provider<CancelJobsContext> cancelJobsContextProvider) {
        return new PushSubscriptionsService_Factory(
                pushSubscriptionsServiceMembersInjector,
                subscriptionsRestApiProvider,
                cancelJobsContextProvider);
    }
}
