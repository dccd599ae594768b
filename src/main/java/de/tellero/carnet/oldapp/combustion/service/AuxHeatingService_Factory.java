/*
 * Builds AuxHeatingService objects for Dagger. Each get() call takes the REST API, security PIN
 * service and cancel-jobs context from their providers and passes them to the constructor. It then
 * hands the new object to the members injector, so field injection runs only after construction.
 * create() is a static wrapper around the constructor.
 */
package de.tellero.carnet.oldapp.combustion.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;

import javax.inject.Provider;

public final class AuxHeatingService_Factory implements Factory<AuxHeatingService> {
  private final MembersInjector<AuxHeatingService> auxHeatingServiceMembersInjector;

  private final Provider<AuxHeatingRestApi> auxHeatingRestApiProvider;

  private final Provider<SecurityPinService> securityPinServiceProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public AuxHeatingService_Factory(
      MembersInjector<AuxHeatingService> auxHeatingServiceMembersInjector,
      Provider<AuxHeatingRestApi> auxHeatingRestApiProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.auxHeatingServiceMembersInjector = auxHeatingServiceMembersInjector;
    this.auxHeatingRestApiProvider = auxHeatingRestApiProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public AuxHeatingService get() {
    // Every call asks all three providers again, so whether dependencies are shared between
    // services depends on how those providers are scoped. MembersInjectors.injectMembers returns
    // the same instance after injecting it.
    return MembersInjectors.injectMembers(
        auxHeatingServiceMembersInjector,
        new AuxHeatingService(
            auxHeatingRestApiProvider.get(),
            securityPinServiceProvider.get(),
            cancelJobsContextProvider.get()));
  }

  public static Factory<AuxHeatingService> create(
      MembersInjector<AuxHeatingService> auxHeatingServiceMembersInjector,
      Provider<AuxHeatingRestApi> auxHeatingRestApiProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new AuxHeatingService_Factory(
        auxHeatingServiceMembersInjector,
        auxHeatingRestApiProvider,
        securityPinServiceProvider,
        cancelJobsContextProvider);
  }
}
