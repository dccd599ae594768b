/*
 * Builds UserProfileService instances for dependency injection. Each get call pulls one value from
 * each of the four providers, passes them to the constructor in that order, then runs the members
 * injector on the new object and returns it. create is a static shorthand for the constructor.
 */
package de.tellero.carnet.oldapp.account.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.tellero.carnet.oldapp.log.DebugLogManager;

import javax.inject.Provider;

public final class UserProfileService_Factory implements Factory<UserProfileService> {
  /**
   * Applied after construction to fill any member-level injection points of the service.
   */
  private final MembersInjector<UserProfileService> userProfileServiceMembersInjector;

  private final Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public UserProfileService_Factory(
      MembersInjector<UserProfileService> userProfileServiceMembersInjector,
      Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.userProfileServiceMembersInjector = userProfileServiceMembersInjector;
    this.vwProfileServiceRestApiProvider = vwProfileServiceRestApiProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public UserProfileService get() {
    // A new service is constructed on every call; whether its dependencies are shared between
    // calls depends on how the providers are scoped.
    return MembersInjectors.injectMembers(
        userProfileServiceMembersInjector,
        new UserProfileService(
            vwProfileServiceRestApiProvider.get(),
            authorizationServiceProvider.get(),
            objectMapperProvider.get(),
            debugLogManagerProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns the factory typed as
   * the Factory interface.
   */
  public static Factory<UserProfileService> create(
      MembersInjector<UserProfileService> userProfileServiceMembersInjector,
      Provider<VWProfileServiceRestApi> vwProfileServiceRestApiProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new UserProfileService_Factory(
        userProfileServiceMembersInjector,
        vwProfileServiceRestApiProvider,
        authorizationServiceProvider,
        objectMapperProvider,
        debugLogManagerProvider);
  }
}
