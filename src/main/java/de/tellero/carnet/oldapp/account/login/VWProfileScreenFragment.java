/*
 * Collects the user's profile during login: salutation, first and last name, country and birthday,
 * with the optional part in a collapsible section. init adds validators to the name fields and
 * fills the form from LoginManager's UserProfile. Choices from the dialogs and the date picker are
 * held in the selected fields. showSummaryScreen validates both names, copies the form into that
 * same UserProfile and asks the parent container for screen 4. Back and cancel both abort the
 * login and return to the login screen.
 */
package de.tellero.carnet.oldapp.account.login;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.ui.OldSelectSalutationDialog;
import de.tellero.carnet.oldapp.account.login.ui.OldSelectSalutationDialog_;
import de.tellero.carnet.oldapp.account.login.ui.ProfileSelectItemView;
import de.tellero.carnet.oldapp.account.login.ui.SelectCountryDialog;
import de.tellero.carnet.oldapp.account.login.ui.SelectCountryDialog_;
import de.tellero.carnet.oldapp.account.model.Country;
import de.tellero.carnet.oldapp.account.model.Salutation;
import de.tellero.carnet.oldapp.account.model.UserProfile;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class VWProfileScreenFragment extends BaseFragment {

    public static final String TAG = VWProfileScreenFragment.class.getSimpleName();

    ImageView ivToggleIndicator;

    TextView tvExpandableLabel;

    LinearLayout llExpandableBody;

    ProfileSelectItemView salutationSelection;

    Textfield etFirstNameInput;

    Textfield etLastNameInput;

    TextView tvBirthday;

    ProfileSelectItemView countrySelection;

    LoginManager loginManager;

    private Calendar selectedBirthday;
    private Country selectedCountry;
    private Salutation selectedSalutation;

    /**
     * Each name field needs at least one character; the check runs when validateInputs calls
     * validate().
     */
    void init() {
        String validationErrorMessage = getString(R.string.Textfield_Verification_Empty);
        etFirstNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, validationErrorMessage));
        etLastNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, validationErrorMessage));

        refreshUI();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard so it does not stay open after the fragment leaves the screen.
        AndroidUtils.closeKeyboard(getContext(), llExpandableBody);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.app_label)));
    }

    @Override
    public boolean handleBackPress() {
        loginManager.cancelLoginProcess();
        ((OldLoginContainerFragment) getParentFragment()).showLogin();
        return true;
    }

    /**
     * Requires getUserProfile() to return a profile. An UNKNOWN salutation or country leaves the
     * selection null and its label untouched, so showSummaryScreen later keeps the profile's
     * value.
     */
    private void refreshUI() {
        UserProfile userProfile = loginManager.getUserProfile();

        if (userProfile.getSalutation() != Salutation.UNKNOWN) {
            selectedSalutation = userProfile.getSalutation();
            salutationSelection.setText(userProfile.getSalutation().getLabel());
        }

        etFirstNameInput.setTextInput(userProfile.getFirstName());
        etLastNameInput.setTextInput(userProfile.getLastName());

        if (userProfile.getCountry() != Country.UNKNOWN) {
            selectedCountry = userProfile.getCountry();
            countrySelection.setText(userProfile.getCountry().getLabel());
        }

        if (userProfile.isBirthdaySet()) {
            setBirthday(userProfile.getBirthday());
        }
    }

    /**
     * The keyboard is closed before validation; on invalid input the screen stays and focus moves
     * to the first bad field.
     */
    void showSummaryScreen() {
        AndroidUtils.closeKeyboard(getContext(), llExpandableBody);

        if (!validateInputs()) {
            return;
        }

        UserProfile userProfile = loginManager.getUserProfile();
        if (userProfile != null) {
            userProfile.setFirstName(etFirstNameInput.getTextInput());
            userProfile.setLastName(etLastNameInput.getTextInput());

            // Salutation and country are written only when chosen, but the birthday is always
            // written, so a profile without a chosen birthday gets null.
            if (selectedSalutation != null) {
                userProfile.setSalutation(selectedSalutation);
            }

            if (selectedCountry != null) {
                userProfile.setCountry(selectedCountry);
            }

            userProfile.setBirthday(selectedBirthday);
        }

        ((OldLoginContainerFragment) getParentFragment()).showFragment(4);
    }

    void cancelLogin() {
        loginManager.cancelLoginProcess();
        ((OldLoginContainerFragment) getParentFragment()).showLogin();
    }

    /**
     * The dialog opens only when a profile exists and preselects the current choice; the callback
     * changes the field and label, while the profile itself changes only in showSummaryScreen.
     */
    void openCountrySelectionDialog() {
        L.v("Open country selection dialog");
        UserProfile userProfile = loginManager.getUserProfile();

        if (userProfile != null) {
            SelectCountryDialog selectCountryDialog = SelectCountryDialog_.build(getContext());
            selectCountryDialog.setSelectedCountry(selectedCountry);
            selectCountryDialog.setSelectCountryListener(new SelectCountryDialog.SelectCountryListener() {
                @Override
                public void countrySelected(Country country) {
                    selectedCountry = country;
                    countrySelection.setText(country.getLabel());
                }
            });

            selectCountryDialog.show();
        }
    }

    void openSalutationSelectionDialog() {
        L.v("Open salutation selection dialog");
        UserProfile userProfile = loginManager.getUserProfile();

        if (userProfile != null) {
            OldSelectSalutationDialog oldSelectSalutationDialog = OldSelectSalutationDialog_.build(getContext());
            oldSelectSalutationDialog.setSelectedSalutation(selectedSalutation);
            oldSelectSalutationDialog.setSelectSalutationListener(new OldSelectSalutationDialog.SelectSalutationListener() {
                @Override
                public void salutationSelected(Salutation salutation) {
                    selectedSalutation = salutation;
                    salutationSelection.setText(salutation.getLabel());
                }
            });

            oldSelectSalutationDialog.show();
        }
    }

    /**
     * Toggles between GONE and VISIBLE; a body that is INVISIBLE counts as not GONE and is
     * switched to GONE.
     */
    void handleOptionalDataSectionExpansion() {
        if (llExpandableBody.getVisibility() == View.GONE) {
            llExpandableBody.setVisibility(View.VISIBLE);
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        } else {
            llExpandableBody.setVisibility(View.GONE);
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }
    }

    void openTimePicker() {
        if (selectedBirthday == null) {
            // With no birthday yet the picker opens at 1 January 1980; Calendar.MONTH is
            // zero-based, as DatePickerDialog expects.
            new DatePickerDialog(getContext(), datePickerListener, 1980, Calendar.JANUARY, 1).show();
        } else {
            new DatePickerDialog(getContext(), datePickerListener, selectedBirthday.get(Calendar.YEAR), selectedBirthday.get(Calendar.MONTH), selectedBirthday.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // getInstance() starts from the current time and set() changes only the date,
                    // so the time of day is kept; the picker's month is zero-based like
                    // Calendar's.
                    Calendar newBirthday = Calendar.getInstance();
                    newBirthday.set(selectedYear, selectedMonth, selectedDay);
                    setBirthday(newBirthday);

                }
            };

    private boolean validateInputs() {
        boolean inputValid = true;
        // Both fields are always validated so both can show errors, but only the first invalid one
        // takes focus.
        if (etFirstNameInput.validate().isNotOk()) {
            etFirstNameInput.requestFocus();
            inputValid = false;
        }
        if (etLastNameInput.validate().isNotOk()) {
            // Focus only the first invalid field
            if (inputValid) {
                etLastNameInput.requestFocus();
            }
            inputValid = false;
        }
        return inputValid;
    }

    /**
     * Stores the given Calendar itself, not a copy, and shows it in the short date format.
     */
    private void setBirthday(Calendar calendar) {
        selectedBirthday = calendar;
        String birthday = FormatUtils.getDateAsShortDateString(calendar.getTime());
        tvBirthday.setText(birthday);
    }
}
