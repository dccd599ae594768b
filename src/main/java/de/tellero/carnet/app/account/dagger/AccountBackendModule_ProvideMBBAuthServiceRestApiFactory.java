/*
 * Supplies an MBBAuthServiceRestApi to the injection graph. On each get call it passes a
 * Retrofit.Builder from its provider into the module's provide method and rejects a null result.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.MBBAuthServiceRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideMBBAuthServiceRestApiFactory implements Factory<MBBAuthServiceRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideMBBAuthServiceRestApiFactory(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public MBBAuthServiceRestApi get() {
    // A fresh builder is requested from the provider on every call, and the module method runs
    // again each time because nothing is cached here. A null return throws NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(module.provideMBBAuthServiceRestApi(retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MBBAuthServiceRestApi> create(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideMBBAuthServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
