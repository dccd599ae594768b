/*
 * Fills six package-private fields of an AccountManager from javax.inject Providers: vehicle
 * metadata, security PIN, authorization, user profile, session context and debug log manager. The
 * constructor and create only store the providers. injectMembers rejects a null instance, then
 * calls get() on each provider in a fixed order and assigns the results. The static inject methods
 * each set a single field and skip the null check.
 */
package de.tellero.carnet.app.backend;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;

import javax.inject.Provider;

public final class AccountManager_MembersInjector implements MembersInjector<AccountManager> {
  private final Provider<VehicleMetadataService> vehicleMetadataServiceProvider;

  private final Provider<SecurityPinService> securityPinServiceProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  /**
   * Only stores the providers, so no service is obtained until injectMembers or a static inject
   * method runs.
   */
  public AccountManager_MembersInjector(
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.vehicleMetadataServiceProvider = vehicleMetadataServiceProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  /**
   * Forwards to the constructor with the same argument order, which matches the field order used
   * by injectMembers.
   */
  public static MembersInjector<AccountManager> create(
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountManager_MembersInjector(vehicleMetadataServiceProvider, securityPinServiceProvider, authorizationServiceProvider, userProfileServiceProvider, sessionContextProvider, debugLogManagerProvider);
  }

  @Override
  public void injectMembers(AccountManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment happens one field at a time. If a provider throws, the fields before it are
    // already set and the ones after it stay unset. A provider that builds a new object on each
    // get() gives each AccountManager its own instance.
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
    instance.securityPinService = securityPinServiceProvider.get();
    instance.authorizationService = authorizationServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * The single-field variants let a caller set one dependency, for example only
   * vehicleMetadataService, without touching the other five fields or reading their providers.
   */
  public static void injectVehicleMetadataService(AccountManager instance,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider) {
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
  }

  public static void injectSecurityPinService(AccountManager instance,
      Provider<SecurityPinService> securityPinServiceProvider) {
    instance.securityPinService = securityPinServiceProvider.get();
  }

  public static void injectAuthorizationService(AccountManager instance,
      Provider<AuthorizationService> authorizationServiceProvider) {
    instance.authorizationService = authorizationServiceProvider.get();
  }

  public static void injectUserProfileService(AccountManager instance,
      Provider<UserProfileService> userProfileServiceProvider) {
    instance.userProfileService = userProfileServiceProvider.get();
  }

  public static void injectSessionContext(AccountManager instance,
      Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectDebugLogManager(AccountManager instance,
      Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
