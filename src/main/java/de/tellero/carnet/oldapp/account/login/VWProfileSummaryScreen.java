/*
 * Shows the profile entered earlier as read-only values and lets the user submit it once both
 * consent checkboxes are ticked. init disables the next button, attaches listeners that
 * re-evaluate the button on every checkbox change, and fills the values from the login manager's
 * profile. Next accepts the terms on the profile and starts the login manager's update. The
 * outcome arrives as a sticky event on the main thread: success moves the parent container to page
 * 2, and failure clears the boxes and restores the toolbar. While an update runs, the toolbar
 * shows progress instead of the back arrow.
 */
package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.widget.Button;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.model.UserProfile;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.InputCheckTextView;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class VWProfileSummaryScreen extends BaseFragment {

    final public static String TAG = VWProfileSummaryScreen.class.getSimpleName();

    @Bean
    LoginManager loginManager;

    @ViewById
    InputCheckTextView firstNameValue;
    @ViewById
    InputCheckTextView lastNameValue;
    @ViewById
    InputCheckTextView emailValue;
    @ViewById
    InputCheckTextView salutationValue;
    @ViewById
    InputCheckTextView countryValue;
    @ViewById
    InputCheckTextView birthdayValue;
    @ViewById
    CheckableTextView termsOfServiceCheckbox;
    @ViewById
    CheckableTextView marketingContractCheckbox;
    @ViewById
    Button nextButton;

    @AfterViews
    void init() {
        // Starts disabled because neither box is checked yet; enableNextButton is called only when
        // a box changes.
        nextButton.setEnabled(false);

        termsOfServiceCheckbox.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View source, boolean newState) {
                enableNextButton();
            }

            @Override
            public boolean stateChangeAllowed(View source, boolean oldState) {
                // Returning true lets the user toggle this box freely in both directions.
                return true;
            }
        });

        marketingContractCheckbox.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View source, boolean newState) {
                enableNextButton();
            }

            @Override
            public boolean stateChangeAllowed(View source, boolean oldState) {
                return true;
            }
        });

        refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; because the handlers are sticky, a result
        // posted while paused is still delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(getString(R.string.app_label));
        // During an update the back arrow is replaced by a progress indicator, matching
        // handleBackPress returning true.
        if (loginManager.isUpdateProfileInProgress()) {
            event.showProgress();
        } else {
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // True only while a profile update is running, false otherwise.
        return loginManager.isUpdateProfileInProgress();
    }

    @Click(R.id.nextButton)
    void updateProfile() {
        // Disabled at once so a second tap cannot submit twice; only a later checkbox change can
        // enable it again.
        nextButton.setEnabled(false);

        UserProfile userProfile = loginManager.getUserProfile();
        if (userProfile != null) {
            userProfile.acceptTermsOfService();
            loginManager.updateUserProfile();
            // Refreshed after the update has been started so the toolbar can switch to the
            // progress state.
            updateToolbar();

        } else {
            // Without a profile there is nothing to submit, so the user is notified and the login
            // is abandoned.
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                    .addHeadlineParameterResourceId(R.string.Task_Login)
                    .post();
            cancelLogin();
        }
    }

    void cancelLogin() {
        // The parent fragment must be an OldLoginContainerFragment; any other parent makes the
        // cast throw.
        loginManager.cancelLoginProcess();
        ((OldLoginContainerFragment) getParentFragment()).showLogin();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.UserProfileUpdateSuccessful event) {
        // Removing the sticky event prevents it from being delivered again on the next onResume.
        EventBus.getDefault().removeStickyEvent(event);
        clearCheckboxes();
        ((OldLoginContainerFragment) getParentFragment()).showFragment(2);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.UserProfileUpdateFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Clearing both boxes requires the user to tick them again before retrying, and the
        // toolbar leaves the progress state.
        clearCheckboxes();
        updateToolbar();
    }

    private void refreshUI() {
        UserProfile userProfile = loginManager.getUserProfile();

        // Requires a non-null profile with salutation and country set; unlike updateProfile, there
        // is no null check here.
        salutationValue.setTextValue(userProfile.getSalutation().getLabel());
        firstNameValue.setTextValue(userProfile.getFirstName());
        lastNameValue.setTextValue(userProfile.getLastName());
        emailValue.setTextValue(userProfile.getEmail());
        countryValue.setTextValue(userProfile.getCountry().getLabel());
        if (userProfile.isBirthdaySet()) {
            String birthdayString = FormatUtils.getDateAsShortDateString(userProfile.getBirthday().getTime());
            birthdayValue.setTextValue(birthdayString);
        } else {
            // Without a birthday the row is hidden rather than shown empty.
            birthdayValue.setVisibility(View.GONE);
        }
    }

    private void enableNextButton() {
        // Both boxes must be checked; with either one unchecked the button is disabled.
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
