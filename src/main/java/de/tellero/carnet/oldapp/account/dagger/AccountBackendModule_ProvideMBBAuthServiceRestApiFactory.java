/*
 * Creates an MBBAuthServiceRestApi by passing the Retrofit.Builder from its provider to
 * AccountBackendModule.provideMBBAuthServiceRestApi.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.MBBAuthServiceRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideMBBAuthServiceRestApiFactory implements Factory<MBBAuthServiceRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideMBBAuthServiceRestApiFactory(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public MBBAuthServiceRestApi get() {
    // The builder provider is queried and the module method run on every call, since nothing is
    // cached here; a null return raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMBBAuthServiceRestApi(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, exposing the result only as Factory.
   */
  public static Factory<MBBAuthServiceRestApi> create(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideMBBAuthServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
