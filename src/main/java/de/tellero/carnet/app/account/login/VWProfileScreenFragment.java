/*
 * Shows and edits the personal-data step of the login: salutation, first and last name, country
 * and birthday. init adds the required-field validators, and refreshUI copies the current
 * UserProfile from loginManager into the views. Choices made in the salutation, country and date
 * dialogs are held in fields until showSummaryScreen validates the names, writes everything back
 * to the profile and moves the parent LoginContainerFragment on. Cancel and back both cancel the
 * login process and return the parent to its login view. VWProfileScreenFragment_ assigns the view
 * fields and loginManager before init runs.
 */
package de.tellero.carnet.app.account.login;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.ui.ProfileSelectItemView;
import de.tellero.carnet.app.account.login.ui.SelectCountryDialog;
import de.tellero.carnet.app.account.login.ui.SelectCountryDialog_;
import de.tellero.carnet.app.account.login.ui.SelectSalutationDialog;
import de.tellero.carnet.app.account.login.ui.SelectSalutationDialog_;
import de.tellero.carnet.app.account.model.Country;
import de.tellero.carnet.app.account.model.Salutation;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class VWProfileScreenFragment extends BaseFragment {

    public static final String TAG = VWProfileScreenFragment.class.getSimpleName();

    TextView tvExpandableLabel;

    TextView tvBirthday;

    ImageView ivToggleIndicator;

    LinearLayout llExpandableBody;

    Textfield etFirstNameInput;

    Textfield etLastNameInput;

    ProfileSelectItemView salutationSelection;

    /**
     * Salutation picked in the dialog or taken from the profile. It stays null while the profile
     * holds UNKNOWN and nothing was picked, and in that case the profile's salutation is not
     * overwritten.
     */
    private Salutation selectedSalutation;

    ProfileSelectItemView countrySelection;

    /**
     * Same rule as selectedSalutation, applied to the country.
     */
    private Country selectedCountry;

    /**
     * Birthday shown in tvBirthday. It is null until set from the profile or the date picker, and
     * once set it is the date the picker opens on.
     */
    private Calendar selectedBirthday;

    LoginManager loginManager;

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // Starts from the current instant and overwrites only year, month and day, so the
            // time-of-day fields keep the moment of the pick. DatePicker and Calendar both count
            // months from zero, so 1990, 4, 17 becomes 17 May 1990.
            Calendar newBirthday = Calendar.getInstance();
            newBirthday.set(year, monthOfYear, dayOfMonth);
            setBirthday(newBirthday);
        }

    };

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e("---", "VWProfileScreenFragment");
    }

    void init()
    {
        // Both name fields get a minimum length of one with the same empty-field message, checked
        // only when validate is called from validateInputs.
        final String validationErrorMessage = getString(R.string.Textfield_Verification_Empty);
        etFirstNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, validationErrorMessage));
        etLastNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, validationErrorMessage));

        refreshUI();
    }

    @Override
    public void onPause()
    {
        // Closes the keyboard before the fragment pauses.
        AndroidUtils.closeKeyboard(getContext(), llExpandableBody);
        super.onPause();
    }

    @Override
    public void updateToolbar()
    {
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTitle(getString(R.string.app_label))
        );
    }

    @Override
    public boolean handleBackPress()
    {
        // Returns true to mark the back press as handled. The login process is cancelled before
        // the parent switches back to its login view.
        loginManager.cancelLoginProcess();
        ((LoginContainerFragment) getParentFragment()).showLogin();
        return true;
    }

    private void refreshUI()
    {
        final UserProfile userProfile = loginManager.getUserProfile();

        // UNKNOWN leaves the field and label untouched, so an unset profile value is never shown
        // as a choice.
        if (userProfile.getSalutation() != Salutation.UNKNOWN)
        {
            selectedSalutation = userProfile.getSalutation();
            salutationSelection.setText(userProfile.getSalutation().getLabel());
        }

        etFirstNameInput.setTextInput(userProfile.getFirstName());
        etLastNameInput.setTextInput(userProfile.getLastName());

        if (userProfile.getCountry() != Country.UNKNOWN)
        {
            selectedCountry = userProfile.getCountry();
            countrySelection.setText(userProfile.getCountry().getLabel());
        }

        // Guarded because setBirthday calls date.getTime() and cannot take a null date.
        if (userProfile.isBirthdaySet())
            setBirthday(userProfile.getBirthday());

    }

    void showSummaryScreen()
    {
        // The keyboard is closed first. If the names are invalid the method returns early, leaving
        // the profile untouched and this screen in place.
        AndroidUtils.closeKeyboard(getContext(), llExpandableBody);
        boolean inputValid = validateInputs();

        if (!inputValid)
            return;

        final UserProfile userProfile = loginManager.getUserProfile();
        // A null profile skips the write-back, but the parent still moves on.
        if (userProfile != null)
        {
            userProfile.setFirstName(etFirstNameInput.getTextInput());
            userProfile.setLastName(etLastNameInput.getTextInput());

            // A null selection keeps the profile's existing salutation or country. The birthday is
            // always written, even when it is null.
            if (selectedSalutation != null)
                userProfile.setSalutation(selectedSalutation);

            if (selectedCountry != null)
                userProfile.setCountry(selectedCountry);

            userProfile.setBirthday(selectedBirthday);
        }
        ((LoginContainerFragment) getParentFragment()).showFragment(4);
    }

    void cancelLogin()
    {
        loginManager.cancelLoginProcess();
        ((LoginContainerFragment) getParentFragment()).showLogin();
    }

    void openCountrySelectionDialog()
    {

        L.v("Open country selection dialog");
        // The dialog opens only when a profile exists. A pick updates selectedCountry and the
        // label, but it reaches the profile only in showSummaryScreen.
        final UserProfile userProfile = loginManager.getUserProfile();
        if (userProfile != null)
        {
            final SelectCountryDialog selectCountryDialog = SelectCountryDialog_.build(getContext());

            // Passes the current choice, which may be null, as the dialog's preselection.
            selectCountryDialog.setSelectedCountry(selectedCountry);
            selectCountryDialog.setSelectCountryListener(new SelectCountryDialog.SelectCountryListener()
            {
                @Override
                public void countrySelected(Country selectedCountry)
                {
                    VWProfileScreenFragment.this.selectedCountry = selectedCountry;
                    countrySelection.setText(selectedCountry.getLabel());
                }
            });

            selectCountryDialog.show();
        }
    }

    void openSalutationSelectionDialog()
    {
        L.v("Open salutation selection dialog");
        // Same flow as the country dialog: nothing opens without a profile, and a pick is held in
        // selectedSalutation until showSummaryScreen.
        final UserProfile userProfile = loginManager.getUserProfile();
        if (userProfile != null)
        {
            final SelectSalutationDialog selectSalutationDialog = SelectSalutationDialog_.build(getContext());

            selectSalutationDialog.setSelectedSalutation(selectedSalutation);

            selectSalutationDialog.setSelectSalutationListener(new SelectSalutationDialog.SelectSalutationListener()
            {
                @Override
                public void salutationSelected(Salutation selectedSalutation)
                {
                    VWProfileScreenFragment.this.selectedSalutation = selectedSalutation;
                    salutationSelection.setText(selectedSalutation.getLabel());
                }
            });

            selectSalutationDialog.show();
        }
    }


    void handleOptionalDataSectionExpansion()
    {
        // Only GONE expands the section. Any other visibility, INVISIBLE included, collapses it,
        // and the indicator icon is switched to match.
        if (llExpandableBody.getVisibility() == View.GONE)
        {
            llExpandableBody.setVisibility(View.VISIBLE);
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        }
        else
        {
            llExpandableBody.setVisibility(View.GONE);
            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }

    }

    void openTimePicker()
    {
        if (selectedBirthday == null)
        {
            // With no birthday chosen, the picker starts at 1 January 1980; otherwise it opens on
            // the chosen date.
            new DatePickerDialog(getContext(), datePickerListener, 1980, Calendar.JANUARY, 1).show();
        }
        else
        {
            new DatePickerDialog(getContext(), datePickerListener, selectedBirthday.get(Calendar.YEAR), selectedBirthday.get(Calendar.MONTH),
                    selectedBirthday.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private boolean validateInputs()
    {
        // Both fields are validated even after the first fails, so each shows its error, and focus
        // goes to the first invalid one. Both empty: first name gets focus, result false. Only
        // last name empty: last name gets focus, result false.
        boolean allOk = true;
        if (etFirstNameInput.validate().isNotOk())
        {
            etFirstNameInput.requestFocus();
            allOk = false;
        }

        if (etLastNameInput.validate().isNotOk())
        {
            // do not change focus to last name if first name is wrong also
            if (allOk)
                etLastNameInput.requestFocus();

            allOk = false;
        }
        return allOk;
    }

    private void setBirthday(Calendar date)
    {
        this.selectedBirthday = date;

        // Formatted as a short date string by FormatUtils, so date must be non-null here.
        final String birthday = FormatUtils.getDateAsShortDateString(date.getTime());

        tvBirthday.setText(birthday);
    }

}
