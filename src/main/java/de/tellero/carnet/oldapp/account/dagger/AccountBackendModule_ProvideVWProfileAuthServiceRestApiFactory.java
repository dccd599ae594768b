/*
 * Creates a VWProfileAuthServiceRestApi by passing the Retrofit.Builder from its provider to
 * AccountBackendModule.provideVWProfileAuthServiceRestApi; the AuthorizationService factory takes
 * this API as its first input.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.VWProfileAuthServiceRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory implements Factory<VWProfileAuthServiceRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VWProfileAuthServiceRestApi get() {
    // Nothing is cached: each call queries the builder provider and reruns the module method, and
    // a null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVWProfileAuthServiceRestApi(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<VWProfileAuthServiceRestApi> create(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory(
        module, retrofitBuilderProvider);
  }
}
