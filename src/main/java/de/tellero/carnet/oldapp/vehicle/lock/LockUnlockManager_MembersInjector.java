/*
 * Fills the two injected fields of a LockUnlockManager from providers. injectMembers sets both at
 * once, while the static inject methods set one field each on a given instance. Every path calls
 * get() on its provider at the moment of injection, so the field holds whatever the provider
 * returns then.
 */
package de.tellero.carnet.oldapp.vehicle.lock;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockService;

import javax.inject.Provider;

public final class LockUnlockManager_MembersInjector implements MembersInjector<LockUnlockManager> {
  private final Provider<LockUnlockService> lockUnlockServiceProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public LockUnlockManager_MembersInjector(Provider<LockUnlockService> lockUnlockServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    this.lockUnlockServiceProvider = lockUnlockServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<LockUnlockManager> create(Provider<LockUnlockService> lockUnlockServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    return new LockUnlockManager_MembersInjector(lockUnlockServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(LockUnlockManager instance) {
    // Rejects a null target before touching any field; the static single-field methods below make
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Service first, then log manager; each provider is queried once per injection.
    instance.lockUnlockService = lockUnlockServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectLockUnlockService(LockUnlockManager instance, Provider<LockUnlockService> lockUnlockServiceProvider) {
    instance.lockUnlockService = lockUnlockServiceProvider.get();
  }

  public static void injectDebugLogManager(LockUnlockManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
