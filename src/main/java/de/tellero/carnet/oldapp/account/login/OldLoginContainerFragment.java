/*
 * Container fragment for the login screens that picks the first screen on creation and pushes
 * further screens by numeric id. On a fresh start it opens the user garage when an app-wide flag
 * requests it, resetting the flag so the request applies once. Otherwise it opens the main login
 * screen.
 */
package de.tellero.carnet.oldapp.account.login;

import android.os.Bundle;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;

public class OldLoginContainerFragment extends ChildContainerFragment {

    public static final String TAG = OldLoginContainerFragment.class.getSimpleName();

    public static final int FRAGMENT_KNOWN_USERS_ID = 0;
    public static final int FRAGMENT_LOGIN_MAIN_ID = 1;
    public static final int FRAGMENT_USER_GARAGE_ID = 2;
    public static final int FRAGMENT_USER_PROFILE_COMPLETION_ID = 3;
    public static final int FRAGMENT_USER_PROFILE_SUMMARY_ID = 4;

    /**
     * No screen is created through this hook; onCreate picks the first one instead.
     */
    @Override
    protected void createFragment() {
        // nothing to do
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state, the early return keeps a recreated container from pushing another
        // start screen.
        if (savedInstanceState != null) {
            return;
        }

        if (ModApp.getInstance().is_showUserGarage) {
            showFragment(FRAGMENT_USER_GARAGE_ID);
            ModApp.getInstance().is_showUserGarage = false;
        } else {
            showFragment(FRAGMENT_LOGIN_MAIN_ID);
        }
    }


    public void showFragment(int fragmentId) {

        // Ids without a case, including FRAGMENT_KNOWN_USERS_ID, change nothing. Each case builds
        // a fresh fragment and pushes it under its class's TAG.
        switch (fragmentId) {
            case FRAGMENT_LOGIN_MAIN_ID:
                OldLoginMainFragment oldLogin = OldLoginMainFragment_.builder().build();
                addFragmentToStack(oldLogin, OldLoginMainFragment.TAG);
                break;
            case FRAGMENT_USER_GARAGE_ID:
                UserGarageFragment userGarage = UserGarageFragment_.builder().build();
                addFragmentToStack(userGarage, UserGarageFragment.TAG);
                break;
            case FRAGMENT_USER_PROFILE_COMPLETION_ID:
                VWProfileScreenFragment userProfileFragment = VWProfileScreenFragment_.builder().build();
                addFragmentToStack(userProfileFragment, VWProfileScreenFragment.TAG);
                break;
            case FRAGMENT_USER_PROFILE_SUMMARY_ID:
                VWProfileSummaryScreen userProfileSummaryFragment = VWProfileSummaryScreen_.builder().build();
                addFragmentToStack(userProfileSummaryFragment, VWProfileSummaryScreen.TAG);
                break;
        }

    }

    void showLogin() {
        // Pops back to the main login screen by the same TAG it was pushed with in showFragment.
        popStackToFragment(OldLoginMainFragment.TAG);
    }
}
