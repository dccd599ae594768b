/*
 * Builds LockUnlockService instances for dependency injection. Each get() asks the three providers
 * for a rest api, a security pin service and a cancel-jobs context, in constructor order. It
 * creates a new service from them, then passes it through the members injector so field injection
 * runs after construction. Nothing here caches, so every get() yields a fresh instance.
 */
package de.tellero.carnet.oldapp.vehicle.lock.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;

import javax.inject.Provider;

public final class LockUnlockService_Factory implements Factory<LockUnlockService> {
  private final MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector;
  private final Provider<LockUnlockRestApi> lockUnlockRestApiProvider;
  private final Provider<SecurityPinService> securityPinServiceProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public LockUnlockService_Factory(MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector, Provider<LockUnlockRestApi> lockUnlockRestApiProvider, Provider<SecurityPinService> securityPinServiceProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.lockUnlockServiceMembersInjector = lockUnlockServiceMembersInjector;
    this.lockUnlockRestApiProvider = lockUnlockRestApiProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public LockUnlockService get() {
    // Construction comes first because the members injector works on an existing object, which it
    // then returns.
    return MembersInjectors.injectMembers(lockUnlockServiceMembersInjector, new LockUnlockService(lockUnlockRestApiProvider.get(), securityPinServiceProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that only stores its four arguments in a new factory.
   */
  public static Factory<LockUnlockService> create(MembersInjector<LockUnlockService> lockUnlockServiceMembersInjector, Provider<LockUnlockRestApi> lockUnlockRestApiProvider, Provider<SecurityPinService> securityPinServiceProvider, Provider<CancelJobsContext> cancelJobsContextProvider) {  
    return new LockUnlockService_Factory(lockUnlockServiceMembersInjector, lockUnlockRestApiProvider, securityPinServiceProvider, cancelJobsContextProvider);
  }
}
