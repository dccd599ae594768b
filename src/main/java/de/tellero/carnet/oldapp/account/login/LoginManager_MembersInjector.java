/*
 * Dagger members injector that fills LoginManager's userProfileService from a provider.
 * injectMembers rejects a null instance with a NullPointerException, while the static
 * injectUserProfileService makes the same assignment without that check.
 */
package de.tellero.carnet.oldapp.account.login;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.account.service.UserProfileService;

import javax.inject.Provider;

public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
    private final Provider<UserProfileService> userProfileServiceProvider;

    public LoginManager_MembersInjector(Provider<UserProfileService> userProfileServiceProvider) {
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    public static MembersInjector<LoginManager> create(Provider<UserProfileService> userProfileServiceProvider) {
        return new LoginManager_MembersInjector(userProfileServiceProvider);
    }

    @Override
    public void injectMembers(LoginManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so each instance receives whatever the provider yields
        // at that moment.
        instance.userProfileService = userProfileServiceProvider.get();
    }

    public static void injectUserProfileService(LoginManager instance, Provider<UserProfileService> userProfileServiceProvider) {
        instance.userProfileService = userProfileServiceProvider.get();
    }
}
