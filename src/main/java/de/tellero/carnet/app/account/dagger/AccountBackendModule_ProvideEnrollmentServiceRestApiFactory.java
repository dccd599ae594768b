package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the enrollment REST service: each get() obtains a builder from the provider and hands it
 * to provideEnrollmentServiceRestApi, which sets the base URL and creates the service. The factory
 * holds no finished service, so repeated calls build new Retrofit instances.
 */
public final class AccountBackendModule_ProvideEnrollmentServiceRestApiFactory implements Factory<VehicleEnrollmentRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideEnrollmentServiceRestApiFactory(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VehicleEnrollmentRestApi get() {
    // Reading the builder provider on every call gives each invocation a fresh builder, so the
    // base URL set by the module never leaks into other services.
    return Preconditions.checkNotNull(module.provideEnrollmentServiceRestApi(retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VehicleEnrollmentRestApi> create(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideEnrollmentServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
