/*
 * Dagger factory that builds ClimatisationService. Each get() takes a ClimatisationRestApi and a
 * CancelJobsContext from its providers, constructs a new service, and then runs the members
 * injector on it before returning it. Because every construction refills the service's static
 * error tables, each get() rewrites those shared maps. The static create method only wraps the
 * constructor.
 */
package de.tellero.carnet.app.electric.climatisation.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.backend.CancelJobsContext;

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
    // Member injection runs on the finished instance, so anything it sets is not yet there while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        climatisationServiceMembersInjector,
        new ClimatisationService(
            climatisationRestApiProvider.get(), cancelJobsContextProvider.get()));
  }

  /**
   * Takes the same three arguments as the constructor and returns the factory typed as its Factory
   * interface.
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
