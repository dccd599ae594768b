package de.tellero.carnet.app.account.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.main.cnevents.Main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment holds all fragment related to login in a stack. The fragments that will be shown are:
 * <p>
 * * {@link LoginMainFragment} -> Fragment for login and demo mode
 * * {@link UserGarageFragment} -> Fragment where the vehicles associated with this login are displayed and the user can choose a vehicle.
 * * {@link VWProfileScreenFragment} -> Fragment where the user can complete his profile
 * * {@link VWProfileSummaryScreen} -> Summary of the user profile completion process.
 * * {@link NewEditPersistentAccountsFragment} -> Fragment for editing the saved accounts.
 */
public class LoginContainerFragment extends ChildContainerFragment {
    /**
     * Ids accepted by showFragment. FRAGMENT_KNOWN_USERS_ID has no case there, so passing it adds
     * nothing.
     */
    public static final int FRAGMENT_KNOWN_USERS_ID = 0;
    public static final int FRAGMENT_LOGIN_MAIN_ID = 1;
    public static final int FRAGMENT_USER_GARAGE_ID = 2;
    public static final int FRAGMENT_USER_PROFILE_COMPLETION_ID = 3;
    public static final int FRAGMENT_USER_PROFILE_SUMMARY_ID = 4;
    public static final int FRAGMENT_EDIT_PERSISTENT_ACCOUNTS_ID = 5;
    public static final int FRAGMENT_LOGIN_MAIN_ID_NOANIMATION = 6;

    public static final String TAG = LoginContainerFragment.class.getSimpleName();
    private static String MODE_OPEN_TYPE = "mode_open_type";


    /**
     * Starts at -1. In onCreate only the value 6 (FRAGMENT_LOGIN_MAIN_ID_NOANIMATION) changes the
     * first screen. Any other value adds the animated login screen.
     */
    int loginState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // The first fragment is added here, before any other screen can be pushed, so the login
        // screen is always the bottom of this stack.
        if(loginState == 6) {
            showFragment(FRAGMENT_LOGIN_MAIN_ID_NOANIMATION);
        }
        else {
            showFragment(FRAGMENT_LOGIN_MAIN_ID);
        }
    }

    /**
     * Nothing to create here; fragments are built on demand in {@link #showFragment}.
     */
    @Override
    protected void createFragment() {
    }

    /**
     * Builds the fragment for the given id and adds it to the stack.
     *
     * @param fragId the id of the fragment that will be shown.
     */
    public void showFragment(int fragId) {
        Fragment fragment;
        // Every call builds a fresh instance through the generated builder, so repeated calls with
        // the same id add a new fragment each time.
        switch (fragId) {
            case FRAGMENT_LOGIN_MAIN_ID:
                fragment = LoginMainFragment_.builder().build();
                addFragmentToStack(fragment, LoginMainFragment.TAG);
                break;
            case FRAGMENT_USER_GARAGE_ID:
                fragment = UserGarageFragment_.builder().build();
                addFragmentToStack(fragment, UserGarageFragment.TAG);
                break;
            case FRAGMENT_USER_PROFILE_COMPLETION_ID:
                fragment = VWProfileScreenFragment_.builder().build();
                addFragmentToStack(fragment, VWProfileScreenFragment.TAG);
                break;
            case FRAGMENT_USER_PROFILE_SUMMARY_ID:
                fragment = VWProfileSummaryScreen_.builder().build();
                addFragmentToStack(fragment, VWProfileSummaryScreen.TAG);
                break;
            case FRAGMENT_EDIT_PERSISTENT_ACCOUNTS_ID:
                fragment = NewEditPersistentAccountsFragment_.builder().build();
                addFragmentToStack(fragment, NewEditPersistentAccountsFragment.TAG);
                break;
            case FRAGMENT_LOGIN_MAIN_ID_NOANIMATION:
                fragment = LoginMainFragment_.builder().build();
                addFragmentToStackNoAnimation(fragment, LoginMainFragment.TAG);
                break;
        }
    }

    /**
     * Returns to the login screen by popping everything above the entry tagged
     * LoginMainFragment.TAG.
     */
    void showLogin() {
        popStackToFragment(LoginMainFragment.TAG);
    }

    /**
     * Registered only while resumed. Sticky events posted in between are delivered on the next
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ResetLoginEvent event) {
        // Removed first so that re-registering in onResume does not replay the reset.
        EventBus.getDefault().removeStickyEvent(event);

        FragmentManager fm = getChildFragmentManager();
        // Popping only when more than one entry exists keeps the bottom entry, so a reset never
        // empties the container.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
    }

}
