/*
 * Supplies a TokenMapperRestApi by handing a Retrofit.Builder from its provider to the module's
 * provideTokenMapperRestApi method whenever get is called.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.TokenMapperRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideTokenMapperRestApiFactory implements Factory<TokenMapperRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideTokenMapperRestApiFactory(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public TokenMapperRestApi get() {
    // A builder is obtained per call and the module method runs each time, so this factory shares
    // no instance between calls. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideTokenMapperRestApi(retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenMapperRestApi> create(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideTokenMapperRestApiFactory(module, retrofitBuilderProvider);
  }
}
