/*
 * Supplies an OkHttpClient through the module's provideRetrofitClientMbb method, feeding it a
 * SessionContext and a DebugLogManager taken from providers. Its inputs match those of the
 * provideRetrofitClient factory; only the module method it calls differs.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientMbbFactory implements Factory<OkHttpClient> {
  /**
   * Module instance whose provide method does the actual construction; it is held for the
   * factory's lifetime.
   */
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientMbbFactory(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves both providers in argument order and calls the module again, with no
    // caching. A null client throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofitClientMbb(sessionContextProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientMbbFactory(module, sessionContextProvider, debugLogManagerProvider);
  }
}
