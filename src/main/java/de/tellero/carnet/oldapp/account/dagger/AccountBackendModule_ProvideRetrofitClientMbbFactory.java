/*
 * Produces an OkHttpClient through AccountBackendModule.provideRetrofitClientMbb from a
 * SessionContext and a DebugLogManager; its inputs match those of the provideRetrofitClient
 * factory, with only the module method differing.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientMbbFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientMbbFactory(
      AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are queried on every call, session first, and nothing is cached; a null
    // client causes NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitClientMbb(sessionContextProvider.get(), debugLogManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the arguments in the same order and handing back
   * the instance as a Factory.
   */
  public static Factory<OkHttpClient> create(
      AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientMbbFactory(
        module, sessionContextProvider, debugLogManagerProvider);
  }
}
