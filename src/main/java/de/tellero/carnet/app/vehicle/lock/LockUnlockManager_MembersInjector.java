/*
 * Dagger members injector for LockUnlockManager that assigns lockUnlockService and debugLogManager
 * from their providers; dataSyncManager is not handled here. injectMembers fills both fields in
 * one call, while the static helpers fill a single field each.
 */
package de.tellero.carnet.app.vehicle.lock;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockService;

import javax.inject.Provider;

public final class LockUnlockManager_MembersInjector implements
    MembersInjector<LockUnlockManager> {
  private final Provider<LockUnlockService> lockUnlockServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public LockUnlockManager_MembersInjector(
      Provider<LockUnlockService> lockUnlockServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.lockUnlockServiceProvider = lockUnlockServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<LockUnlockManager> create(
      Provider<LockUnlockService> lockUnlockServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new LockUnlockManager_MembersInjector(
        lockUnlockServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(LockUnlockManager instance) {
    // Fails fast with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on the provider; whether the same service instance is shared
    // depends on the provider's scope.
    instance.lockUnlockService = lockUnlockServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check on the instance.
   */
  public static void injectLockUnlockService(
      LockUnlockManager instance, Provider<LockUnlockService> lockUnlockServiceProvider) {
    instance.lockUnlockService = lockUnlockServiceProvider.get();
  }

  public static void injectDebugLogManager(
      LockUnlockManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
