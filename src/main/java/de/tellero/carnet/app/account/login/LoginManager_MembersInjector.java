/*
 * Fills the two injected fields of a LoginManager, userProfileService and sessionContext, from
 * providers supplied at construction. injectMembers sets both fields at once. The static helpers
 * each set one field from a given provider.
 */
package de.tellero.carnet.app.account.login;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.state.SessionContext;

import javax.inject.Provider;

public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<UserProfileService> userProfileServiceProvider;
  private final Provider<SessionContext> sessionContextProvider;

  public LoginManager_MembersInjector(
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SessionContext> sessionContextProvider) {  
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.sessionContextProvider = sessionContextProvider;
  }

  public static MembersInjector<LoginManager> create(
      Provider<UserProfileService> userProfileServiceProvider, 
      Provider<SessionContext> sessionContextProvider) {  
    return new LoginManager_MembersInjector(
        userProfileServiceProvider, sessionContextProvider);
  }

  @Override
  public void injectMembers(LoginManager instance) {  
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get() from each provider; whether that returns a shared object depends
    // on how the provider is scoped.
    instance.userProfileService = userProfileServiceProvider.get();
    instance.sessionContext = sessionContextProvider.get();
  }
  
  /**
   * Sets only the single named field, with no null check on the instance.
   */
  public static void injectUserProfileService(
      LoginManager instance, Provider<UserProfileService> userProfileServiceProvider) {
    instance.userProfileService = userProfileServiceProvider.get();
  }
  
  public static void injectSessionContext(
      LoginManager instance, Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }
}
