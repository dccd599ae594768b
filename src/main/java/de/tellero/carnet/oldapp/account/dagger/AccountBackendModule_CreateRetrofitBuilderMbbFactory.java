/*
 * Supplies a Retrofit.Builder by handing the OkHttpClient and ObjectMapper from its two providers
 * to AccountBackendModule.createRetrofitBuilderMbb, and rejects a null result.
 */
package de.tellero.carnet.oldapp.account.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AccountBackendModule_CreateRetrofitBuilderMbbFactory implements Factory<Retrofit.Builder> {
  /**
   * Module whose createRetrofitBuilderMbb method does the actual building; this class only gathers
   * its arguments.
   */
  private final AccountBackendModule module;

  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public AccountBackendModule_CreateRetrofitBuilderMbbFactory(AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are asked on every call and no result is kept, so each get() runs the module
    // method again; a null return throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.createRetrofitBuilderMbb(
            retrofitClientProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      AccountBackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new AccountBackendModule_CreateRetrofitBuilderMbbFactory(
        module, retrofitClientProvider, objectMapperProvider);
  }
}
