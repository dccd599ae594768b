/*
 * Provides the OkHttpClient that the REST api factories here take from their client provider. It
 * is built by BackendModule.provideRetrofitClient from a SessionContext, an AuthorizationService
 * and a DebugLogManager. Each get() resolves all three providers and calls the module again, so a
 * single shared client exists only if scoping outside this class arranges it.
 */
package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideRetrofitClientFactory implements Factory<OkHttpClient> {
  private final BackendModule module;

  private final Provider<SessionContext> sessionContextProvider;

  /**
   * Despite its name, this provider yields an AuthorizationService, which becomes the module's
   * second argument.
   */
  private final Provider<AuthorizationService> authTokenManagerProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  public BackendModule_ProvideRetrofitClientFactory(
      BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authTokenManagerProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments are resolved in the order session context, authorization service, debug log
    // manager, and passed in that same order. A null client makes checkNotNull throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitClient(
            sessionContextProvider.get(),
            authTokenManagerProvider.get(),
            debugLogManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor. It stores the providers without calling them.
   */
  public static Factory<OkHttpClient> create(
      BackendModule module,
      Provider<SessionContext> sessionContextProvider,
      Provider<AuthorizationService> authTokenManagerProvider,
      Provider<DebugLogManager> debugLogManagerProvider) {
    return new BackendModule_ProvideRetrofitClientFactory(
        module, sessionContextProvider, authTokenManagerProvider, debugLogManagerProvider);
  }
}
