/*
 * Fills the five injectable fields of an AccountManager from Dagger providers. The providers are
 * captured once at construction, either directly or through the static create factory, and each
 * injectMembers call pulls a value from every provider, so whether instances are shared depends on
 * how each provider is scoped. The static per-field inject methods let a caller set a single field
 * from a provider of its own without building an injector.
 */
package de.tellero.carnet.oldapp.backend;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;

import javax.inject.Provider;

public final class AccountManager_MembersInjector implements MembersInjector<AccountManager> {
  /**
   * Providers are stored instead of values so that resolution waits until injection time; get() is
   * only called inside injectMembers or one of the static inject methods.
   */
  private final Provider<VehicleMetadataService> vehicleMetadataServiceProvider;

  private final Provider<SecurityPinService> securityPinServiceProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountManager_MembersInjector(
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.vehicleMetadataServiceProvider = vehicleMetadataServiceProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  /**
   * Factory equivalent to the constructor; it keeps the same five providers in the same order and
   * does not resolve any of them yet.
   */
  public static MembersInjector<AccountManager> create(
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountManager_MembersInjector(
        vehicleMetadataServiceProvider,
        securityPinServiceProvider,
        authorizationServiceProvider,
        sessionContextProvider,
        debugLogManagerProvider);
  }

  @Override
  public void injectMembers(AccountManager instance) {
    // A null target is rejected before any provider is consulted, so no provider runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if a provider throws, the fields assigned before
    // it keep their new values and the later ones stay untouched.
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
    instance.securityPinService = securityPinServiceProvider.get();
    instance.authorizationService = authorizationServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  public static void injectVehicleMetadataService(
      AccountManager instance, Provider<VehicleMetadataService> vehicleMetadataServiceProvider) {
    // Unlike injectMembers, these static setters do no null check on the instance, so a null
    // instance fails with a NullPointerException at the assignment after the provider has already
    // been called.
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
  }

  public static void injectSecurityPinService(
      AccountManager instance, Provider<SecurityPinService> securityPinServiceProvider) {
    instance.securityPinService = securityPinServiceProvider.get();
  }

  public static void injectAuthorizationService(
      AccountManager instance, Provider<AuthorizationService> authorizationServiceProvider) {
    instance.authorizationService = authorizationServiceProvider.get();
  }

  public static void injectSessionContext(
      AccountManager instance, Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectDebugLogManager(
      AccountManager instance, Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }
}
