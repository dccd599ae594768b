/*
 * Dagger members injector that fills HonkAndFlashManager's two @Inject fields, honkAndFlashService
 * and debugLogManager, from their providers. injectMembers sets both in one call and rejects a
 * null target. The two static helpers each set a single field from a provider.
 */
package de.tellero.carnet.app.vehicle.honk;

import dagger.MembersInjector;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashService;

import javax.inject.Provider;

public final class HonkAndFlashManager_MembersInjector implements MembersInjector<HonkAndFlashManager> {
  private final Provider<HonkAndFlashService> honkAndFlashServiceProvider;
  /**
   * Each provider is queried on every injection, so each call can receive whatever instance the
   * provider hands out at that time.
   */
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public HonkAndFlashManager_MembersInjector(Provider<HonkAndFlashService> honkAndFlashServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
      this.honkAndFlashServiceProvider = honkAndFlashServiceProvider;  
      this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<HonkAndFlashManager> create(Provider<HonkAndFlashService> honkAndFlashServiceProvider, Provider<DebugLogManager> debugLogManagerProvider) {  
      return new HonkAndFlashManager_MembersInjector(honkAndFlashServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(HonkAndFlashManager instance) {  
      // Fails fast with a descriptive NullPointerException rather than failing on the first field
      // assignment.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Direct assignment works because both fields are package-private and this class sits in the
      // same package.
      instance.honkAndFlashService = honkAndFlashServiceProvider.get();
      instance.debugLogManager = debugLogManagerProvider.get();
  }

   /**
    * Unlike injectMembers, the static helpers have no null check, so a null instance fails with a
    * plain NullPointerException on the assignment.
    */
   public static void injectHonkAndFlashService(HonkAndFlashManager instance, Provider<HonkAndFlashService> honkAndFlashServiceProvider) {
    instance.honkAndFlashService = honkAndFlashServiceProvider.get();
  }

   public static void injectDebugLogManager(HonkAndFlashManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
