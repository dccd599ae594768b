/*
 * Yields an OkHttpClient from the module's provideRetrofitClient method, which here takes only a
 * SessionContext and a DebugLogManager. Both are drawn from providers each time get is called.
 */
package de.tellero.carnet.app.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientFactory(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is memoized, so two get calls give whatever two separate module calls return. A null
    // from the module fails with NullPointerException carrying the message in the call.
    return Preconditions.checkNotNull(module.provideRetrofitClient(sessionContextProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static Factory<OkHttpClient> create(AccountBackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientFactory(module, sessionContextProvider, debugLogManagerProvider);
  }
}
