/*
 * Builds SecurityPinService objects for Dagger. Each get() call takes one value from each of the
 * four providers, passes them to the constructor, then hands the new object to the members
 * injector before returning it. The static create method and the constructor only store the
 * injector and providers, so nothing is fetched until get() is called.
 */
package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.CancelJobsContext;

import javax.inject.Provider;

public final class SecurityPinService_Factory implements Factory<SecurityPinService> {
  private final MembersInjector<SecurityPinService> securityPinServiceMembersInjector;
  private final Provider<RolesAndRightsRestApi> rolesAndRightsRestApiProvider;
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;
  private final Provider<AuthorizationService> authorizationServiceProvider;

  public SecurityPinService_Factory(
      MembersInjector<SecurityPinService> securityPinServiceMembersInjector,
      Provider<RolesAndRightsRestApi> rolesAndRightsRestApiProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.securityPinServiceMembersInjector = securityPinServiceMembersInjector;
    this.rolesAndRightsRestApiProvider = rolesAndRightsRestApiProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public SecurityPinService get() {
    // Constructor arguments are fetched in parameter order and the object is fully built before
    // members injection runs, so injected fields and methods are set only after the constructor
    // has finished. Each call fetches from every provider again, so whether dependencies are
    // shared depends on how those providers are scoped.
    return MembersInjectors.injectMembers(
        securityPinServiceMembersInjector,
        new SecurityPinService(
            rolesAndRightsRestApiProvider.get(),
            objectMapperProvider.get(),
            cancelJobsContextProvider.get(),
            authorizationServiceProvider.get()));
  }

  /**
   * Same wiring as the constructor, but returned as the Factory interface for callers that only
   * need that type.
   */
  public static Factory<SecurityPinService> create(
      MembersInjector<SecurityPinService> securityPinServiceMembersInjector,
      Provider<RolesAndRightsRestApi> rolesAndRightsRestApiProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new SecurityPinService_Factory(
        securityPinServiceMembersInjector,
        rolesAndRightsRestApiProvider,
        objectMapperProvider,
        cancelJobsContextProvider,
        authorizationServiceProvider);
  }
}
