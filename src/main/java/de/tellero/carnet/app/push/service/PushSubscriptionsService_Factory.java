/*
 * Dagger factory that builds PushSubscriptionsService. Each get() asks both providers for fresh
 * values, constructs a new service from them, and then lets the members injector fill any
 * injectable members on it. So each call to get() yields a separate instance, unless a caller
 * caches the result. The static create method is the entry point Dagger wiring uses to obtain the
 * factory.
 */
package de.tellero.carnet.app.push.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class PushSubscriptionsService_Factory implements Factory<PushSubscriptionsService> {
  /**
   * Applied to each new service after construction, through MembersInjectors.injectMembers, which
   * returns the same instance.
   */
  private final MembersInjector<PushSubscriptionsService> pushSubscriptionsServiceMembersInjector;

  /**
   * Queried once per get() call, and its result is passed as the service's REST API.
   */
  private final Provider<PushSubscriptionsRestApi> subscriptionsRestApiProvider;

  /**
   * Queried once per get() call. Its result becomes the CancelJobsContext handed to ServiceBase.
   */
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
    // Construction has to come first so that member injection can run on a finished object.
    return MembersInjectors.injectMembers(
        pushSubscriptionsServiceMembersInjector,
        new PushSubscriptionsService(
            subscriptionsRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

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
