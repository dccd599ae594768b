/*
 * Fills DebugManager's authTokenManager from a Provider, calling get() on every injection, so
 * whether instances are shared is decided by the provider.
 */
package de.tellero.carnet.oldapp.pref;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.backend.AuthTokenManager;

import javax.inject.Provider;

public final class DebugManager_MembersInjector implements MembersInjector<DebugManager> {
  private final Provider<AuthTokenManager> authTokenManagerProvider;

  public DebugManager_MembersInjector(Provider<AuthTokenManager> authTokenManagerProvider) {
    this.authTokenManagerProvider = authTokenManagerProvider;
  }

  public static MembersInjector<DebugManager> create(Provider<AuthTokenManager> authTokenManagerProvider) {
    return new DebugManager_MembersInjector(authTokenManagerProvider);
  }

  @Override
  public void injectMembers(DebugManager instance) {
    // A null instance fails with an explicit NullPointerException message; the static
    // injectAuthTokenManager below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  public static void injectAuthTokenManager(DebugManager instance,
      Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }
}
