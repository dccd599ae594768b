/*
 * Creates a TokenMapperRestApi by passing the Retrofit.Builder from its provider to
 * AccountBackendModule.provideTokenMapperRestApi.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.TokenMapperRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideTokenMapperRestApiFactory implements Factory<TokenMapperRestApi> {
  private final AccountBackendModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideTokenMapperRestApiFactory(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public TokenMapperRestApi get() {
    // Every call runs the module method again with a fresh builder lookup; a null result throws
    // NullPointerException with the message below, and the API returned is one of the four inputs
    // the AuthorizationService factory consumes.
    return Preconditions.checkNotNull(
        module.provideTokenMapperRestApi(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenMapperRestApi> create(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideTokenMapperRestApiFactory(module, retrofitBuilderProvider);
  }
}
