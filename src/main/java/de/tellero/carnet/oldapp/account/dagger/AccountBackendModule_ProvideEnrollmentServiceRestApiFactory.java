/*
 * Creates a VehicleEnrollmentRestApi by taking a Retrofit.Builder from its provider and passing it
 * to AccountBackendModule.provideEnrollmentServiceRestApi.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideEnrollmentServiceRestApiFactory implements Factory<VehicleEnrollmentRestApi> {
  private final AccountBackendModule module;

  /**
   * Asked for a builder on each get(); which Retrofit.Builder binding it refers to is decided by
   * whoever passes it to the constructor or create.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideEnrollmentServiceRestApiFactory(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VehicleEnrollmentRestApi get() {
    // No instance is kept, so each call runs the module method again; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEnrollmentServiceRestApi(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VehicleEnrollmentRestApi> create(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideEnrollmentServiceRestApiFactory(
        module, retrofitBuilderProvider);
  }
}
