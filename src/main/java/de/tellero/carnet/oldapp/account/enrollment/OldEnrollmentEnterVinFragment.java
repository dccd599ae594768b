/*
 * Collects a VIN typed by the user and shows a running length counter. As soon as the input counts
 * as valid, it hands the VIN to the parent enrollment container, which opens the VIN verification
 * screen with the VIN marked unconfirmed. Back presses are not consumed here.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollmententervin)
@OptionsMenu(R.menu.fragment_enrollment_enter_vin)
public class OldEnrollmentEnterVinFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentEnterVinFragment.class.getSimpleName();

    private static final int VIN_LENGTH = 17;

    @ViewById
    EditText vinEditText;
    @ViewById
    TextView vinLengthTextView;

    @AfterViews
    void setupViews() {

        // Starts the counter at 0/17 before any text is entered.
        vinLengthTextView.setText(String.valueOf(0) + "/" + String.valueOf(VIN_LENGTH));
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.EM_Nav_EnterVIN));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @AfterTextChange({R.id.vinEditText})
    public void onAterEnterVin() {
        // Runs after every edit; typing the fifth character shows 5/17.
        updateVinLengthTextView();
        if (isVinValid()) {
            // valid vin was entered, go ahead and do the enrollment
            ((OldEnrollmentMainFragment) getParentFragment())
                    .showVinVerificationFragment(vinEditText.getText().toString(), false);

            // Clearing the field fires this handler again with empty text. That resets the counter
            // to 0/17 and fails the validity check, so navigation happens once per entered VIN.
            vinEditText.setText("");
        }
    }

    private void updateVinLengthTextView() {
        int currentVinLength = vinEditText.getText().toString().length();
        vinLengthTextView.setText(String.valueOf(currentVinLength) + "/" + String.valueOf(VIN_LENGTH));
    }

    private boolean isVinValid() {
        boolean isXscsBreak = vinEditText.getText().toString().equals("23");
        boolean isXeBreak = vinEditText.getText().toString().equals("42");
        // Accepts 17 or more characters, or one of the two fixed literal inputs; the characters
        // themselves are not checked, so any 17 characters pass.
        return (isXscsBreak || isXeBreak || vinEditText.getText().length() >= 17);
    }
}
