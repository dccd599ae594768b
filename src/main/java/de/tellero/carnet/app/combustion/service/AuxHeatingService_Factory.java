/*
 * Builds AuxHeatingService instances for dependency injection. Each get() call pulls one value
 * from each of the three providers, passes them to the constructor, and then hands the new object
 * to the members injector so that field and method injection runs after construction. The static
 * create method only wraps the constructor, so callers can obtain the factory without calling new.
 */
package de.tellero.carnet.app.combustion.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.security.spin.SecurityPinService;

import javax.inject.Provider;

public final class AuxHeatingService_Factory implements Factory<AuxHeatingService> {
  /**
   * Runs after construction, so members it injects are not yet set while the AuxHeatingService
   * constructor executes.
   */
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
    // The providers are queried on every get() call, so whether services share their dependencies
    // depends on how those providers are scoped. injectMembers returns the same instance it was
    // given, once injection has finished.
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
