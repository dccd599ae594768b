/*
 * Lets the user accept the enrollment contract. It lists the articles of the manager's current
 * vehicle allocation and requires the terms box to be checked before confirming; in
 * mileage-verification mode it also requires a mileage value. Confirmation goes through the
 * enrollment manager, by code or by mileage value, and the outcome returns as
 * ConfirmationSuccessful or ConfirmationFailed events, received only between onResume and onPause.
 * On resume, a vehicle whose status is set and not UNENROLLED is confirmed by code at once when
 * mileage mode is off. Success makes the parent container show either the welcome or the
 * code-verification screen.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.oldapp.account.enrollment.model.EnrollmentArticle;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.oldapp.account.enrollment.ui.CheckableAgbTextView;
import de.tellero.carnet.oldapp.account.enrollment.ui.EnrollmentArticleItemView;
import de.tellero.carnet.oldapp.account.enrollment.ui.EnrollmentArticleItemView_;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_enrollmentcontract)
@OptionsMenu(R.menu.fragment_enrollment_contract)
public class OldEnrollmentContractFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentContractFragment.class.getSimpleName();

    @ViewById
    CheckableAgbTextView agbCheckableText;
    @ViewById
    LinearLayout articleListContainer;
    @ViewById
    LinearLayout mileageInputContainer;
    @ViewById
    Textfield mileageEditText;
    @ViewById
    Button confirmButton;
    @ViewById
    FrameLayout progressOverlay;
    @Bean
    VehicleEnrollmentManager enrollmentManager;


    @AfterViews
    public void init() {
        // Starts disabled; only updateConfirmButtonState turns it on, driven by the terms box and
        // mileage field listeners.
        confirmButton.setEnabled(false);
        // Tapping the terms text opens the terms screen instead of toggling the box.
        agbCheckableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgb();
            }
        });
        agbCheckableText.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View v, boolean newState) {
                // prevent the user from checking this box manually.
                return false;
            }

            // Any state change that does get through still re-evaluates the confirm button.
            @Override
            public void stateChanged(View v, boolean newState) {
                updateConfirmButtonState();
            }
        });

        mileageEditText.setTextfieldListener(new Textfield.TextfieldListener() {
            @Override
            public void textChanged(Textfield textfield, String newText) {
                updateConfirmButtonState();
            }

            @Override
            public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent event) {
                // Only the Done action closes the keyboard and drops focus; other IME actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // close the keyboard
                    AndroidUtils.closeKeyboard(getContext(), textfield);
                    textfield.clearFocus();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Runs on every resume, for example after coming back from the terms screen, so mode,
        // status and allocation are read fresh each time.
        updateUI();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTitle(getString(R.string.EM_Nav_CarNet));
        EventBus.getDefault().post(event);
    }

    private void updateUI() {
        // Cleared first because updateUI runs on each resume; without this, returning to the
        // fragment would append the article rows a second time.
        articleListContainer.removeAllViews();
        if (isMileageVerification()) {
            // mileage verification
            mileageInputContainer.setVisibility(View.VISIBLE);
        } else {
            mileageInputContainer.setVisibility(View.GONE);
        }
        VehicleEnrollmentStatus status = enrollmentManager.getCurrentEnrollmentStatus();
        // Example: with mileage mode off and a status of anything but UNENROLLED, the article list
        // is skipped and the code is confirmed immediately. A null status or an UNENROLLED one
        // shows the articles for the user to accept instead.
        if (!isMileageVerification() && status != null &&
                status.getEnrollmentStatus() != VehicleEnrollmentStatus.EnrollmentStatus.UNENROLLED) {
            // show progress and confirm the enrollment using the code
            ToolbarEvent.ConfigureToolbarElementsEvent event =
                    new ToolbarEvent.ConfigureToolbarElementsEvent()
                            .showTitle(getString(R.string.EM_Nav_CarNet))
                            .showProgress();
            EventBus.getDefault().post(event);

            enrollmentManager.confirmEnrollmentUsingCode();
        } else {
            // get articles and populate UI
            updateArticleList();
        }
    }

    private void updateArticleList() {
        VehicleAllocation allocation = enrollmentManager.getCurrentVehicleAllocation();
        // Without an allocation the article list stays empty.
        if (allocation == null) {
            return;
        }
        for (EnrollmentArticle article : allocation.getArticles()) {
            // Each article gets its own item view, added in the order the allocation returns them.
            EnrollmentArticleItemView itemView = EnrollmentArticleItemView_.build(getContext());
            itemView.bind(article);
            articleListContainer.addView(itemView);
        }
    }

    private void updateConfirmButtonState() {
        // Example: with the box checked in mileage mode, an empty field gives false and any
        // non-empty text gives true. Outside mileage mode the field is not consulted.
        boolean shouldEnable = agbCheckableText.isChecked();
        if (isMileageVerification() && mileageEditText.getTextInput().isEmpty()) {
            // a filled in mileage value is required
            shouldEnable = false;
        }
        confirmButton.setEnabled(shouldEnable);
    }

    private void showAgb() {
        ((OldEnrollmentMainFragment) getParentFragment())
                .showFragment(OldEnrollmentMainFragment.FRAGMENT_AGB_ID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmationSuccessful(EnrollmentProcess.ConfirmationSuccessful successful) {

        // Mileage confirmation skips the code-verification screen and goes straight to welcome;
        // code confirmation moves on to status polling.
        if (isMileageVerification()) {
            // jump directly to welcome page
            ((OldEnrollmentMainFragment) getParentFragment())
                    .showFragment(OldEnrollmentMainFragment.FRAGMENT_CODE_WELCOME_ID);
        } else {
            ((OldEnrollmentMainFragment) getParentFragment())
                    .showFragment(OldEnrollmentMainFragment.FRAGMENT_CODE_VERIFICATION_ID);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmationFailed(EnrollmentProcess.ConfirmationFailed failed) {
        // Hides the overlay shown by onConfirm so the user can try again.
        progressOverlay.setVisibility(View.GONE);
    }

    @OptionsItem(R.id.action_agb)
    public void onAgb() {
        showAgb();
    }

    @OptionsItem(R.id.action_accept)
    public void onConfirm() {
        // The overlay stays visible until a success navigates away or a failure event hides it.
        progressOverlay.setVisibility(View.VISIBLE);

        if (isMileageVerification()) {
            // The mileage is passed as the entered text, not as a number.
            enrollmentManager.confirmEnrollmentUsingMileageValue(mileageEditText.getTextInput());
        } else {
            enrollmentManager.confirmEnrollmentUsingCode();
        }
    }

    @OptionsItem(R.id.action_cancel)
    public void onCancel() {
        ((OldEnrollmentMainFragment) getParentFragment()).handleBackPress();
    }

    @Override
    public boolean handleBackPress() {
        // tell the main fragment to pop the top of the stack
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        return true;
    }

    /**
     * Returns false when the manager holds no current allocation.
     */
    private boolean isMileageVerification() {
        VehicleAllocation allocation = enrollmentManager.getCurrentVehicleAllocation();
        return allocation != null
                && allocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_MILAGEENROLLMENT;
    }
}
