/*
 * Sets the HonkAndFlashManager fields for the honk-and-flash service and the debug log manager
 * from Dagger providers. injectMembers sets both fields together, while the static methods each
 * set one of them on a given instance.
 */
package de.tellero.carnet.oldapp.vehicle.honk;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService;

import javax.inject.Provider;

public final class HonkAndFlashManager_MembersInjector implements MembersInjector<HonkAndFlashManager> {
  private final Provider<HonkAndFlashService> honkAndFlashServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public HonkAndFlashManager_MembersInjector(Provider<HonkAndFlashService> honkAndFlashServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    this.honkAndFlashServiceProvider = honkAndFlashServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<HonkAndFlashManager> create(Provider<HonkAndFlashService> honkAndFlashServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    return new HonkAndFlashManager_MembersInjector(honkAndFlashServiceProvider, debugLogManagerProvider);
  }

  /**
   * Each call reads both providers again, so whether instances are shared depends on their
   * scoping.
   */
  @Override
  public void injectMembers(HonkAndFlashManager instance) {
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.honkAndFlashService = honkAndFlashServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this and the next method do no null check on the instance.
   */
  public static void injectHonkAndFlashService(HonkAndFlashManager instance, Provider<HonkAndFlashService> honkAndFlashServiceProvider) {
    instance.honkAndFlashService = honkAndFlashServiceProvider.get();
  }

  public static void injectDebugLogManager(HonkAndFlashManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
