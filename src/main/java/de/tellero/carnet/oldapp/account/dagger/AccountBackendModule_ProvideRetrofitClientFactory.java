/*
 * Produces an OkHttpClient from a SessionContext and a DebugLogManager via
 * AccountBackendModule.provideRetrofitClient; unlike the enrollment and VWProfile client factories
 * it needs no AuthorizationService.
 */
package de.tellero.carnet.oldapp.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AccountBackendModule_ProvideRetrofitClientFactory implements Factory<OkHttpClient> {
  private final AccountBackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public AccountBackendModule_ProvideRetrofitClientFactory(
      AccountBackendModule module, Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches the session context before the log manager and runs the module method
    // again, keeping no result; returning null from the module throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitClient(sessionContextProvider.get(), debugLogManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path to the constructor, returning the object typed as Factory.
   */
  public static Factory<OkHttpClient> create(
      AccountBackendModule module, Provider<SessionContext> sessionContextProvider, Provider<DebugLogManager> debugLogManagerProvider) {
    return new AccountBackendModule_ProvideRetrofitClientFactory(module, sessionContextProvider, debugLogManagerProvider);
  }
}
