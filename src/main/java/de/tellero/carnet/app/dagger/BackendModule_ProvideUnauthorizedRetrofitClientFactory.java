/*
 * Builds the OkHttpClient by passing the current SessionContext and DebugLogManager to
 * BackendModule.provideUnauthorizedRetrofitClient. The constructor and create only store the
 * module and the two providers. Nothing is resolved until get() runs, and each get() asks both
 * providers for fresh values and calls the module method again.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideUnauthorizedRetrofitClientFactory implements Factory<OkHttpClient> {
  private final BackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public BackendModule_ProvideUnauthorizedRetrofitClientFactory(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // checkNotNull turns a null client from the module into a NullPointerException that carries
    // this message, so callers of get() never see null.
    return Preconditions.checkNotNull(
        module.provideUnauthorizedRetrofitClient(sessionContextProvider.get(), debugLogManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point taking the same three arguments in the same order as the constructor.
   */
  public static Factory<OkHttpClient> create(BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new BackendModule_ProvideUnauthorizedRetrofitClientFactory(module, sessionContextProvider, debugLogManagerProvider);
  }
}
