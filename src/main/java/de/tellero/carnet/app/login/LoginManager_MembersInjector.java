/*
 * Sets the session context of a LoginManager from a Provider. It can do this through an injector
 * instance built by create or through the static injectSessionContext helper. Each injection calls
 * the provider's get once.
 */
package de.tellero.carnet.app.login;

import dagger.MembersInjector;

import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link LoginManager}
 */
@SuppressWarnings("unchecked")
public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<SessionContext> sessionContextProvider;

  public LoginManager_MembersInjector(Provider<SessionContext> sessionContextProvider) {
    this.sessionContextProvider = sessionContextProvider;
  }

  public static MembersInjector<LoginManager> create(
      Provider<SessionContext> sessionContextProvider) {
    return new LoginManager_MembersInjector(sessionContextProvider);
  }

  @Override
  public void injectMembers(LoginManager instance) {
    // A null target is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionContext = sessionContextProvider.get();
  }

  /**
   * Sets the same field as injectMembers from the given provider, without needing an injector
   * instance.
   */
  public static void injectSessionContext(
      LoginManager instance, Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }
}
