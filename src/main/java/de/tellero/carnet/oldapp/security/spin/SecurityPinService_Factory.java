package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SecurityPinService on every get call from four providers, then
 * applies the members injector to it. It holds no instance itself, so whether the service is
 * shared is decided outside this class.
 */
public final class SecurityPinService_Factory implements Factory<SecurityPinService> {
  /**
   * Runs after the constructor, so injected fields or methods see a fully built service.
   */
  private final MembersInjector<SecurityPinService> securityPinServiceMembersInjector;
  /**
   * Each provider below is asked once per get call of this factory.
   */
  private final Provider<RolesAndRightsRestApi> rolesAndRightsRestApiProvider;
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<CancelJobsContext> cancelJobsContextProvider;
  private final Provider<AuthorizationService> authorizationServiceProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public SecurityPinService_Factory(MembersInjector<SecurityPinService> securityPinServiceMembersInjector,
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
    // Java evaluates the arguments left to right, so the providers are called in constructor
    // order: API, ObjectMapper, CancelJobsContext, AuthorizationService.
    return MembersInjectors.injectMembers(securityPinServiceMembersInjector, new SecurityPinService(rolesAndRightsRestApiProvider.get(), objectMapperProvider.get(), cancelJobsContextProvider.get(), authorizationServiceProvider.get()));
  }

  /**
   * Static entry point that only wraps the given providers. Nothing is resolved until get is
   * called.
   */
  public static Factory<SecurityPinService> create(MembersInjector<SecurityPinService> securityPinServiceMembersInjector,
      Provider<RolesAndRightsRestApi> rolesAndRightsRestApiProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider,
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new SecurityPinService_Factory(securityPinServiceMembersInjector, rolesAndRightsRestApiProvider, objectMapperProvider, cancelJobsContextProvider, authorizationServiceProvider);
  }
}
