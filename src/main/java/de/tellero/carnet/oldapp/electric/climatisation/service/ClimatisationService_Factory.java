/*
 * Builds ClimatisationService instances for Dagger. get() asks each provider for its dependency,
 * constructs the service, then runs the members injector on it before returning it. The providers
 * are stored, not resolved, so every get() call queries them again and returns a newly constructed
 * service.
 */
package de.tellero.carnet.oldapp.electric.climatisation.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

public final class ClimatisationService_Factory implements Factory<ClimatisationService> {
  private final MembersInjector<ClimatisationService> climatisationServiceMembersInjector;
  private final Provider<ClimatisationRestApi> climatisationRestApiProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public ClimatisationService_Factory(
      MembersInjector<ClimatisationService> climatisationServiceMembersInjector,
      Provider<ClimatisationRestApi> climatisationRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.climatisationServiceMembersInjector = climatisationServiceMembersInjector;
    this.climatisationRestApiProvider = climatisationRestApiProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public ClimatisationService get() {
    // The constructor runs before member injection. Its setup, including filling the error maps,
    // is therefore done before any injected fields are set.
    return MembersInjectors.injectMembers(
        climatisationServiceMembersInjector,
        new ClimatisationService(
            climatisationRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Static entry point with the same three arguments as the constructor. It returns the factory
   * typed as Factory<ClimatisationService>.
   */
  public static Factory<ClimatisationService> create(
      MembersInjector<ClimatisationService> climatisationServiceMembersInjector,
      Provider<ClimatisationRestApi> climatisationRestApiProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new ClimatisationService_Factory(
        climatisationServiceMembersInjector,
        climatisationRestApiProvider,
        cancelJobsContextProvider);
  }
}
