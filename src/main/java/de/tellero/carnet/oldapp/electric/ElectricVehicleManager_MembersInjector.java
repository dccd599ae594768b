/*
 * Dagger members injector for ElectricVehicleManager. It keeps one Provider per dependency and, in
 * injectMembers, assigns debugLogManager, climatisationService and chargerService straight into
 * the instance's fields. create only wraps the constructor. Each static inject method sets a
 * single field from the provider it is passed.
 */
package de.tellero.carnet.oldapp.electric;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.electric.charger.service.ChargerService;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;

import javax.inject.Provider;

public final class ElectricVehicleManager_MembersInjector implements MembersInjector<ElectricVehicleManager> {
    /**
     * Providers are stored, not instances. Each injection calls get() again, so whether instances
     * are shared depends on how each provider is scoped.
     */
    private final Provider<DebugLogManager> debugLogManagerProvider;

    private final Provider<ClimatisationService> climatisationServiceProvider;

    private final Provider<ChargerService> chargerServiceProvider;

    public ElectricVehicleManager_MembersInjector(
        Provider<DebugLogManager> debugLogManagerProvider,
        Provider<ClimatisationService> climatisationServiceProvider,
        Provider<ChargerService> chargerServiceProvider) {
        this.debugLogManagerProvider = debugLogManagerProvider;
        this.climatisationServiceProvider = climatisationServiceProvider;
        this.chargerServiceProvider = chargerServiceProvider;
    }

    public static MembersInjector<ElectricVehicleManager> create(
            Provider<DebugLogManager> debugLogManagerProvider,
            Provider<ClimatisationService> climatisationServiceProvider,
            Provider<ChargerService> chargerServiceProvider) {
        return new ElectricVehicleManager_MembersInjector(
                debugLogManagerProvider,
                climatisationServiceProvider,
                chargerServiceProvider);
    }

    @Override
    public void injectMembers(ElectricVehicleManager instance) {
        // A null instance fails here with a message, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field assignment needs these fields to be non-private and reachable from this
        // package.
        instance.debugLogManager = debugLogManagerProvider.get();
        instance.climatisationService = climatisationServiceProvider.get();
        instance.chargerService = chargerServiceProvider.get();
    }

    /**
     * The static helpers have no null check. With a null instance, get() still runs and the
     * assignment then throws NullPointerException.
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
