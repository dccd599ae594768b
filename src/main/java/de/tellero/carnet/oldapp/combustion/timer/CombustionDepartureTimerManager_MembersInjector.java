/*
 * Dagger members injector that sets CombustionDepartureTimerManager's auxHeatingService field from
 * a Provider.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;

import javax.inject.Provider;

public final class CombustionDepartureTimerManager_MembersInjector implements
        MembersInjector<CombustionDepartureTimerManager>
{
    private final Provider<AuxHeatingService> auxHeatingServiceProvider;

    public CombustionDepartureTimerManager_MembersInjector(
            Provider<AuxHeatingService> auxHeatingServiceProvider) {
        this.auxHeatingServiceProvider = auxHeatingServiceProvider;
    }

    public static MembersInjector<CombustionDepartureTimerManager> create(
            Provider<AuxHeatingService> auxHeatingServiceProvider) {
        return new CombustionDepartureTimerManager_MembersInjector(auxHeatingServiceProvider);
    }

    @Override
    public void injectMembers(CombustionDepartureTimerManager instance) {
        // A null instance fails at once with a clear message instead of a bare field-access error.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A value is fetched from the provider on every injection; whether it is a new service
        // each time depends on how the binding is scoped.
        instance.auxHeatingService = auxHeatingServiceProvider.get();
    }

    /**
     * Static form for callers that already hold the instance and the provider; unlike
     * injectMembers it does not check for null.
     */
    public static void injectAuxHeatingService(CombustionDepartureTimerManager instance,
            Provider<AuxHeatingService> auxHeatingServiceProvider) {
        instance.auxHeatingService = auxHeatingServiceProvider.get();
    }
}
