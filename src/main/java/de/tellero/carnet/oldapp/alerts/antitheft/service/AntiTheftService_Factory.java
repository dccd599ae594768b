/*
 * Builds AntiTheftService instances for Dagger dependency injection. Each get() asks both
 * providers for their dependencies, passes them to the constructor, and then runs the members
 * injector on the new object before returning it. The static create method just wraps the
 * constructor, giving wiring code a Factory with the same three inputs.
 */
package de.tellero.carnet.oldapp.alerts.antitheft.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class AntiTheftService_Factory implements Factory<AntiTheftService> {
  /**
   * Applies any field or method injection that AntiTheftService declares, after the constructor
   * has run.
   */
  private final MembersInjector<AntiTheftService> antiTheftServiceMembersInjector;
  private final Provider<AntiTheftRestApi> antiTheftRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public AntiTheftService_Factory(
      MembersInjector<AntiTheftService> antiTheftServiceMembersInjector,
      Provider<AntiTheftRestApi> antiTheftRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.antiTheftServiceMembersInjector = antiTheftServiceMembersInjector;
    this.antiTheftRestApiProvider = antiTheftRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public AntiTheftService get() {
    // The providers are queried on every call, so whether instances are shared depends on how each
    // provider is scoped.
    return MembersInjectors.injectMembers(
        antiTheftServiceMembersInjector,
        new AntiTheftService(
            antiTheftRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  public static Factory<AntiTheftService> create(
      MembersInjector<AntiTheftService> antiTheftServiceMembersInjector,
      Provider<AntiTheftRestApi> antiTheftRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new AntiTheftService_Factory(
        antiTheftServiceMembersInjector, antiTheftRestApiProvider, cancelJobsContextProvider);
  }
}
