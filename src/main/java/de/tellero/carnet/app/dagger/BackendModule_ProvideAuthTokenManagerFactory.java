package de.tellero.carnet.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds an AuthTokenManager from an OkHttpClient, a SessionContext, a
 * DebugLogManager and a CancelJobsContext. Each of these is taken from its Provider only when get
 * is called, not when the factory is created. That delays building the dependencies until an
 * AuthTokenManager is actually requested. get does no caching itself.
 */
public final class BackendModule_ProvideAuthTokenManagerFactory implements Factory<AuthTokenManager> {
  private final BackendModule module;

  /**
   * Holds a Provider and not the client itself; whether repeated get calls see the same client
   * depends on that provider's binding.
   */
  private final Provider<OkHttpClient> retrofitClientProvider;

  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  private final Provider<CancelJobsContext> cancelJobsContextProvider;

  public BackendModule_ProvideAuthTokenManagerFactory(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
    this.sessionContextProvider = sessionContextProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.cancelJobsContextProvider = cancelJobsContextProvider;
  }

  @Override
  public AuthTokenManager get() {
    // The arguments are passed in the module method's parameter order, so a change to that
    // signature must be made here too. A null return throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideAuthTokenManager(retrofitClientProvider.get(), sessionContextProvider.get(), debugLogManagerProvider.get(), cancelJobsContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as
   * Factory<AuthTokenManager>.
   */
  public static Factory<AuthTokenManager> create(BackendModule module,
      Provider<OkHttpClient> retrofitClientProvider,
      Provider<SessionContext> sessionContextProvider,
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<CancelJobsContext> cancelJobsContextProvider) {
    return new BackendModule_ProvideAuthTokenManagerFactory(module, retrofitClientProvider, sessionContextProvider, debugLogManagerProvider, cancelJobsContextProvider);
  }
}
