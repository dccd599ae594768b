/*
 * Dagger factory that builds a ChargerService from providers for its REST API and its job-cancel
 * context, then runs the members injector on the new instance. Each get call constructs a new
 * service object.
 */
package de.tellero.carnet.oldapp.electric.charger.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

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
    // The constructor runs first, with values fetched from the providers at this moment. Member
    // injection then runs on that same object, and its result is returned.
    return MembersInjectors.injectMembers(
        chargerServiceMembersInjector,
        new ChargerService(
            chargerRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point that wraps the three given objects in a new factory without calling any of
   * them.
   */
  public static Factory<ChargerService> create(
      MembersInjector<ChargerService> chargerServiceMembersInjector,
      Provider<ChargerRestApi> chargerRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new ChargerService_Factory(
        chargerServiceMembersInjector, chargerRestApiProvider, cancelJobsContextProvider);
  }
}
