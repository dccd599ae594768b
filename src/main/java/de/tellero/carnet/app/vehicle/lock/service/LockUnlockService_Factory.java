/*
 * Dagger factory that builds a new LockUnlockService on every get. It takes the REST API, the
 * S-PIN service and the cancel-jobs context from their providers for the constructor, then runs
 * the members injector on the new instance. Whether instances are shared is up to the component's
 * scoping, not this class.
 */
package de.tellero.carnet.app.vehicle.lock.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.security.spin.SecurityPinService;

import javax.inject.Provider;

public final class LockUnlockService_Factory implements Factory<LockUnlockService> {
  /**
   * Applied after construction to cover any injection beyond the constructor arguments.
   */
  private final MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector;

  private final Provider<LockUnlockRestApi> lockUnlockRestApiProvider;

  private final Provider<SecurityPinService> securityPinServiceProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public LockUnlockService_Factory(
      MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector,
      Provider<LockUnlockRestApi> lockUnlockRestApiProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.lockUnlockServiceMembersInjector = lockUnlockServiceMembersInjector;
    this.lockUnlockRestApiProvider = lockUnlockRestApiProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  /**
   * Every call fetches the three dependencies from their providers and returns a freshly
   * constructed, member-injected service.
   */
  @Override
  public LockUnlockService get() {
    return MembersInjectors.injectMembers(
        lockUnlockServiceMembersInjector,
        new LockUnlockService(
            lockUnlockRestApiProvider.get(),
            securityPinServiceProvider.get(),
            cancelJobsContextProvider.get()));
  }

  /**
   * Only wraps the four arguments in a factory; no dependency is resolved until get is called.
   */
  public static Factory<LockUnlockService> create(
      MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector,
      Provider<LockUnlockRestApi> lockUnlockRestApiProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new LockUnlockService_Factory(
        lockUnlockServiceMembersInjector,
        lockUnlockRestApiProvider,
        securityPinServiceProvider,
        cancelJobsContextProvider);
  }
}
