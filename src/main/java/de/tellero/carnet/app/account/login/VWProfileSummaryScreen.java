/*
 * Displays the user profile held by the login manager and lets the user proceed only after
 * checking two checkboxes. init fills the fields through refreshUI and wires both checkbox
 * listeners to enableNextButton, so the next button is enabled only while both boxes are checked.
 * updateProfile marks the terms as accepted and starts the profile update through the login
 * manager. The result comes back as sticky EventBus events, handled only while the fragment is
 * resumed. Both handlers clear the checkboxes; success then moves the parent container on, and
 * failure restores the toolbar. While an update runs, the toolbar shows progress and back presses
 * are consumed.
 */
package de.tellero.carnet.app.account.login;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.InputCheckTextView;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VWProfileSummaryScreen extends BaseFragment {

    public static final String TAG = VWProfileSummaryScreen.class.getSimpleName();

    /**
     * Source of the profile and of the update-in-progress state; it must be assigned before init,
     * because init and refreshUI dereference it.
     */
    LoginManager loginManager;

    InputCheckTextView salutationValue;

    InputCheckTextView firstNameValue;

    InputCheckTextView lastNameValue;

    InputCheckTextView emailValue;

    InputCheckTextView countryValue;

    InputCheckTextView birthdayValue;

    CheckableTextView termsOfServiceCheckbox;

    CheckableTextView marketingContractCheckbox;

    Button nextButton;

    /**
     * Requires every view field and loginManager to be assigned. The button starts disabled, so
     * nothing can proceed until both boxes are checked.
     */
    void init() {
        nextButton.setEnabled(false);
        termsOfServiceCheckbox.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean checked) {
                // Every toggle is allowed; the gating happens afterwards in stateChanged through
                // enableNextButton.
                return true;
            }

            @Override
            public void stateChanged(View view, boolean checked) {
                enableNextButton();
            }
        });

        marketingContractCheckbox.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean checked) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean checked) {
                enableNextButton();
            }
        });

        refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume, so a sticky update result posted while the fragment
        // was paused is still delivered on resume. onPause unregisters, so no events reach the
        // fragment while it is paused.
        EventBus.getDefault().register(this);
        Log.e("---", "VWProfileSummaryScreen");
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(getString(R.string.app_label));
        // While an update runs, the progress indicator replaces the back arrow, matching
        // handleBackPress, which swallows back presses in that state.
        if (loginManager.isUpdateProfileInProgress()) {
            event.showProgress();
        } else {
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // Returns true, meaning the back press is handled and ignored, while an update is running,
        // so the user cannot leave mid-update; otherwise it returns false.
        return loginManager.isUpdateProfileInProgress();
    }

    void updateProfile() {
        // Disabled at once so the update cannot be submitted twice. Both result handlers clear the
        // checkboxes, so the user has to check them again.
        nextButton.setEnabled(false);
        UserProfile userProfile = loginManager.getUserProfile();
        if (userProfile != null) {
            userProfile.acceptTermsOfService();
            loginManager.updateUserProfile();
            // Refreshed after starting the update so the toolbar reflects the login manager's
            // in-progress state.
            updateToolbar();
        } else {
            // With no profile loaded there is nothing to update, so an error notification is
            // posted and the whole login is aborted.
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                    .addHeadlineParameterResourceId(R.string.Task_Login)
                    .post();
            cancelLogin();
        }
    }

    void cancelLogin() {
        // The parent is cast to LoginContainerFragment, so this fragment must be hosted by one or
        // the cast throws ClassCastException.
        loginManager.cancelLoginProcess();
        ((LoginContainerFragment) getParentFragment()).showLogin();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.UserProfileUpdateSuccessful event) {
        // The sticky event is removed once handled, so the same result is not delivered again on
        // the next registration in onResume.
        EventBus.getDefault().removeStickyEvent(event);
        clearCheckboxes();
        ((LoginContainerFragment) getParentFragment()).showFragment(2);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.UserProfileUpdateFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        clearCheckboxes();
        // On failure the checkboxes are cleared so the user must confirm again. The toolbar is
        // rebuilt so it drops the progress indicator once the manager no longer reports an update
        // in progress.
        updateToolbar();
    }

    private void refreshUI() {
        UserProfile userProfile = loginManager.getUserProfile();
        // Requires a non-null profile with salutation and country set, since their labels are read
        // directly.
        salutationValue.setTextValue(userProfile.getSalutation().getLabel());
        firstNameValue.setTextValue(userProfile.getFirstName());
        lastNameValue.setTextValue(userProfile.getLastName());
        emailValue.setTextValue(userProfile.getEmail());
        countryValue.setTextValue(userProfile.getCountry().getLabel());
        if (userProfile.isBirthdaySet()) {
            String birthdayString = FormatUtils.getDateAsShortDateString(userProfile.getBirthday().getTime());
            birthdayValue.setTextValue(birthdayString);
        } else {
            // Without a birthday the field is hidden entirely rather than shown empty.
            birthdayValue.setVisibility(View.GONE);
        }
    }

    private void enableNextButton() {
        // Both boxes must be checked; unchecking either one disables the button again.
        if (termsOfServiceCheckbox.isChecked() && marketingContractCheckbox.isChecked()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void clearCheckboxes() {
        termsOfServiceCheckbox.setChecked(false);
        marketingContractCheckbox.setChecked(false);
    }

}
