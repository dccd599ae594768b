/*
 * Assigns AuxHeatingManager's two package-visible @Inject fields, auxHeatingService and
 * debugLogManager, from the providers passed in at creation.
 */
package de.tellero.carnet.oldapp.combustion;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.log.DebugLogManager;

import javax.inject.Provider;

public final class AuxHeatingManager_MembersInjector
    implements MembersInjector<AuxHeatingManager> {
  private final Provider<AuxHeatingService> auxHeatingServiceProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AuxHeatingManager_MembersInjector(
      Provider<AuxHeatingService> auxHeatingServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.auxHeatingServiceProvider = auxHeatingServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  public static MembersInjector<AuxHeatingManager> create(
      Provider<AuxHeatingService> auxHeatingServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AuxHeatingManager_MembersInjector(
        auxHeatingServiceProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(AuxHeatingManager instance) {
    // Fails fast on a null target instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per field on each injection, so the provider decides whether instances
    // are shared.
    instance.auxHeatingService = auxHeatingServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Static helpers that assign a single field from a provider, without going through an injector
   * instance.
   */
  public static void injectAuxHeatingService(
      AuxHeatingManager instance, Provider<AuxHeatingService> auxHeatingServiceProvider) {
    instance.auxHeatingService = auxHeatingServiceProvider.get();
  }

  public static void injectDebugLogManager(
      AuxHeatingManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
