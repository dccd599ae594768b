/*
 * Creates a VWProfileServiceRestApi by handing the Retrofit.Builder from its provider to
 * AccountBackendModule.provideVWProfileServiceRestApi.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.service.VWProfileServiceRestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountBackendModule_ProvideVWProfileServiceRestApiFactory implements Factory<VWProfileServiceRestApi> {
  private final AccountBackendModule module;

  /**
   * Which builder binding this refers to is chosen by the caller of the constructor or create.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountBackendModule_ProvideVWProfileServiceRestApiFactory(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VWProfileServiceRestApi get() {
    // Each call reruns the module method with a newly requested builder and keeps no result; a
    // null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVWProfileServiceRestApi(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VWProfileServiceRestApi> create(
      AccountBackendModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountBackendModule_ProvideVWProfileServiceRestApiFactory(module, retrofitBuilderProvider);
  }
}
