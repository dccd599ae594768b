/*
 * Builds UserProfileService instances for Dagger. get() takes one value from each of the five
 * providers, passes them to the constructor, runs the members injector on the new object and
 * returns it. Nothing is cached, so each call to get() yields a new service; whether its
 * dependencies are shared depends on how the providers are scoped. The argument order in get()
 * must match the UserProfileService constructor: REST API, authorization service, object mapper,
 * debug log manager, session context.
 */
package de.tellero.carnet.app.account.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class UserProfileService_Factory implements Factory<UserProfileService> {
  /**
   * Applied after construction to perform any field or method injection that UserProfileService
   * declares beyond its constructor.
   */
  private final MembersInjector<UserProfileService> userProfileServiceMembersInjector;
  private final Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider;
  private final Provider<AuthorizationService> authorizationServiceProvider;
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<DebugLogManager> debugLogManagerProvider;
  private final Provider<SessionContext> sessionContextProvider;

  public UserProfileService_Factory(MembersInjector<UserProfileService> userProfileServiceMembersInjector, Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider, Provider<AuthorizationService> authorizationServiceProvider, Provider<ObjectMapper> objectMapperProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<SessionContext> sessionContextProvider) {
    this.userProfileServiceMembersInjector = userProfileServiceMembersInjector;
    this.vwProfileServiceRestApiProvider = vwProfileServiceRestApiProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.sessionContextProvider = sessionContextProvider;
  }

  @Override
  public UserProfileService get() {
    return MembersInjectors.injectMembers(userProfileServiceMembersInjector, new UserProfileService(vwProfileServiceRestApiProvider.get(), authorizationServiceProvider.get(), objectMapperProvider.get(), debugLogManagerProvider.get(), sessionContextProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor and returns the factory typed as its
   * Factory interface.
   */
  public static Factory<UserProfileService> create(MembersInjector<UserProfileService> userProfileServiceMembersInjector, Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider, Provider<AuthorizationService> authorizationServiceProvider, Provider<ObjectMapper> objectMapperProvider, Provider<DebugLogManager> debugLogManagerProvider, Provider<SessionContext> sessionContextProvider) {  
    return new UserProfileService_Factory(userProfileServiceMembersInjector, vwProfileServiceRestApiProvider, authorizationServiceProvider, objectMapperProvider, debugLogManagerProvider, sessionContextProvider);
  }
}
