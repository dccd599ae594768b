/*
 * Builds a ChargerService for dependency injection. Each get() takes a fresh ChargerRestApi and
 * CancelJobsContext from their providers, runs the constructor, and then hands the new object to
 * the members injector. The static create method only wraps the constructor, so each provider is
 * stored and queried again on every get().
 */
package de.tellero.carnet.app.electric.charger.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class ChargerService_Factory implements Factory<ChargerService> {
  private final MembersInjector<ChargerService> chargerServiceMembersInjector;

  private final Provider<ChargerRestApi> chargerRestApiProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public ChargerService_Factory(
      MembersInjector<ChargerService> chargerServiceMembersInjector,
      Provider<ChargerRestApi> chargerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.chargerServiceMembersInjector = chargerServiceMembersInjector;
    this.chargerRestApiProvider = chargerRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public ChargerService get() {
    // The constructor runs before member injection, so any injected members are not yet set while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        chargerServiceMembersInjector,
        new ChargerService(
            chargerRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  public static Factory<ChargerService> create(
      MembersInjector<ChargerService> chargerServiceMembersInjector,
      Provider<ChargerRestApi> chargerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new ChargerService_Factory(
        chargerServiceMembersInjector, chargerRestApiProvider, cancelJobsContextProvider);
  }
}
