/*
 * Assigns ElectricVehicleManager's three @Inject fields from Providers. The constructor, or
 * create, keeps one Provider each for DebugLogManager, ClimatisationService and ChargerService.
 * injectMembers calls get on each and stores the results in the instance's package-private fields,
 * and the static inject methods do the same for a single field from a Provider passed in.
 */
package de.tellero.carnet.app.electric;

import dagger.MembersInjector;

import de.tellero.carnet.app.electric.charger.service.ChargerService;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.app.log.DebugLogManager;

import javax.inject.Provider;

public final class ElectricVehicleManager_MembersInjector implements MembersInjector<ElectricVehicleManager> {
  /**
   * The Providers are kept rather than resolved, so every injectMembers call asks them again;
   * whether that yields a shared instance depends on the Provider.
   */
  private final Provider<DebugLogManager> debugLogManagerProvider;

  private final Provider<ClimatisationService> climatisationServiceProvider;

  private final Provider<ChargerService> chargerServiceProvider;

  public ElectricVehicleManager_MembersInjector(Provider<DebugLogManager> debugLogManagerProvider, Provider<ClimatisationService> climatisationServiceProvider, Provider<ChargerService> chargerServiceProvider) {
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.climatisationServiceProvider = climatisationServiceProvider;
    this.chargerServiceProvider = chargerServiceProvider;
  }

  public static MembersInjector<ElectricVehicleManager> create(Provider<DebugLogManager> debugLogManagerProvider, Provider<ClimatisationService> climatisationServiceProvider, Provider<ChargerService> chargerServiceProvider) {
      return new ElectricVehicleManager_MembersInjector(debugLogManagerProvider, climatisationServiceProvider, chargerServiceProvider);
  }

  @Override
  public void injectMembers(ElectricVehicleManager instance) {
    if (instance == null) {
      // A null target fails at once with a clear message instead of a bare NullPointerException on
      // field access.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.climatisationService = climatisationServiceProvider.get();
    instance.chargerService = chargerServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null, so a null one throws a
   * NullPointerException at the assignment.
   */
  public static void injectDebugLogManager(ElectricVehicleManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectClimatisationService(ElectricVehicleManager instance, Provider<ClimatisationService> climatisationServiceProvider) {
    instance.climatisationService = climatisationServiceProvider.get();
  }

  public static void injectChargerService(ElectricVehicleManager instance, Provider<ChargerService> chargerServiceProvider) {
    instance.chargerService = chargerServiceProvider.get();
  }
}
