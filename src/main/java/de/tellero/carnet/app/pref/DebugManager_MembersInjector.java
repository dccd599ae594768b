/*
 * Dagger member injector for DebugManager. It holds a provider for AuthTokenManager, and
 * injectMembers assigns provider.get() to the authTokenManager field. pushSharedPrefs is not set
 * here; DebugManager_ assigns it.
 */
package de.tellero.carnet.app.pref;

import dagger.MembersInjector;

import de.tellero.carnet.app.backend.AuthTokenManager;

import javax.inject.Provider;

public final class DebugManager_MembersInjector implements MembersInjector<DebugManager> {
  private final Provider<AuthTokenManager> authTokenManagerProvider;

  public DebugManager_MembersInjector(
      Provider<AuthTokenManager> authTokenManagerProvider) {
    this.authTokenManagerProvider = authTokenManagerProvider;
  }

  public static MembersInjector<DebugManager> create(
      Provider<AuthTokenManager> authTokenManagerProvider) {
    return new DebugManager_MembersInjector(authTokenManagerProvider);
  }

  @Override
  public void injectMembers(DebugManager instance) {
    // A null target fails at once with a NullPointerException instead of failing later on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  /**
   * Static variant for a single field; unlike injectMembers it performs no null check on the
   * instance.
   */
  public static void injectAuthTokenManager(
      DebugManager instance, Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }
}
