/*
 * Assigns an AuthorizationService to an AbstractRequestHandler's package-private field from a
 * javax.inject Provider. injectMembers rejects a null instance with NullPointerException and then
 * calls get() on each injection. The static injectAuthorizationService does the same assignment
 * without the null check.
 */
package de.tellero.carnet.app.backend;

import dagger.MembersInjector;

import de.tellero.carnet.app.account.service.AuthorizationService;

import javax.inject.Provider;

public final class AbstractRequestHandler_MembersInjector implements MembersInjector<AbstractRequestHandler> {
  private final Provider<AuthorizationService> authorizationServiceProvider;

  public AbstractRequestHandler_MembersInjector(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  public static MembersInjector<AbstractRequestHandler> create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new AbstractRequestHandler_MembersInjector(authorizationServiceProvider);
  }

  @Override
  public void injectMembers(AbstractRequestHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether handlers share one service depends on how the
    // provider is scoped.
    instance.authorizationService = authorizationServiceProvider.get();
  }

  public static void injectAuthorizationService(AbstractRequestHandler instance,
      Provider<AuthorizationService> authorizationServiceProvider) {
    instance.authorizationService = authorizationServiceProvider.get();
  }
}
