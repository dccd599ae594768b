/*
 * Supplies a VWProfileServiceRestApi. Each get call fetches a Retrofit.Builder from its provider
 * and passes it to the module's provideVWProfileServiceRestApi method.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.VWProfileServiceRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideVWProfileServiceRestApiFactory implements Factory<VWProfileServiceRestApi> {
  private final AccountBackendModule module;

  /**
   * Held unresolved so that the builder is only requested when get runs.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideVWProfileServiceRestApiFactory(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VWProfileServiceRestApi get() {
    // No result is cached, so the module method runs on every call. A null return raises
    // NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(module.provideVWProfileServiceRestApi(retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VWProfileServiceRestApi> create(AccountBackendModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideVWProfileServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
