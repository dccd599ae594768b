/*
 * Dagger members injector that fills the four injected fields of an existing LoginRequestHandler:
 * auth token manager, vehicle metadata service, session context and cancel-jobs context. create()
 * or the constructor stores one Provider per field, and injectMembers() later pulls a value from
 * each provider and assigns it. The static inject methods set one field at a time from a given
 * provider. Every value comes from a provider's get() at injection time, not at construction.
 */
package de.tellero.carnet.oldapp.backend;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;

import javax.inject.Provider;

public final class LoginRequestHandler_MembersInjector implements MembersInjector<LoginRequestHandler> {
  private final Provider<AuthTokenManager> authTokenManagerProvider;

  private final Provider<VehicleMetadataService> vehicleMetadataServiceProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers or a static
   * inject method runs.
   */
  public LoginRequestHandler_MembersInjector(Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.vehicleMetadataServiceProvider = vehicleMetadataServiceProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  public static MembersInjector<LoginRequestHandler> create(
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new LoginRequestHandler_MembersInjector(authTokenManagerProvider, vehicleMetadataServiceProvider, sessionContextProvider, cancelJobsContextProvider);
  }

  @Override
  public void injectMembers(LoginRequestHandler instance) {
    // A null target fails fast with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, in field order, so injecting the same instance
    // twice calls get() twice per field.
    instance.authTokenManager = authTokenManagerProvider.get();
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }

  /**
   * Sets only this field, leaving the other three untouched, so it can be combined with the other
   * single-field methods in any order.
   */
  public static void injectAuthTokenManager(LoginRequestHandler instance,
      Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  public static void injectVehicleMetadataService(LoginRequestHandler instance,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider) {
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
  }

  public static void injectSessionContext(LoginRequestHandler instance,
      Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  public static void injectCancelJobsContext(LoginRequestHandler instance,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    instance.cancelJobsContext = cancelJobsContextProvider.get();
  }
}
