/*
 * Supplies a VWProfileAuthServiceRestApi by passing a Retrofit.Builder from its provider into the
 * module's provideVWProfileAuthServiceRestApi method on each get call.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.VWProfileAuthServiceRestApi;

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
    // The builder provider is consulted on every call, and the factory keeps nothing between
    // calls. If the module returns null, NullPointerException is thrown with the message shown.
    return Preconditions.checkNotNull(module.provideVWProfileAuthServiceRestApi(retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory with the same two arguments as the constructor.
   */
  public static Factory<VWProfileAuthServiceRestApi> create(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
