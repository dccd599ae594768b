/*
 * Screen for editing the location profile currently selected in departureTimerManager. setupViews
 * copies that profile into the toggles, sliders, night-rate inputs, name field and delete button,
 * and every listener then calls markDirty to switch the toolbar to its cancel/sync layout. The
 * toolbar and dialog events arrive over EventBus, which is registered only between onResume and
 * onPause. A sync event validates the name, writes the UI back through updateModelFromUI and saves
 * through the manager, then either closes a new profile or rebuilds the views of an existing one.
 * The setupViews flag keeps updates made by the code itself from counting as user edits.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.bo.ev.manager.EVProfileDetailManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IEVProfileDetailManager;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileData;
import de.tellero.carnet.oldapp.electric.timer.events.TimerProfileToolbar;
import de.tellero.carnet.oldapp.electric.timer.events.updataNOkLocationProfileEvent;
import de.tellero.carnet.oldapp.electric.timer.events.updataOkLocationProfileEvent;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.TimeDataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationProfileFragment extends BaseFragment {

    public static final String TAG = LocationProfileFragment.class.getSimpleName();

    /**
     * The battery slider moves in steps of ten percent, so slider positions 0 to 10 stand for 0 to
     * 100 percent.
     */
    private static final int MAX_BATTERY_STEPSIZE = 10;
    DepartureTimerManager departureTimerManager;
    LinearLayout profileContainer;
    ScrollView scrollView;
    CheckableTextView climaFunctionToggle;
    CheckableTextView chargingFunctionToggle;
    CheckableTextView chargingClimaFunctionToggle;
    LinearLayout chargingSettingsContainer;
    SliderView maxCurrentSlider;
    SliderView maxBatteryLevelSlider;
    CheckableTextView nightRateToggle;
    LinearLayout nightRateContainer;
    TimePickerTextView nightRateStartInput;
    TimePickerTextView nightRateEndInput;
    Textfield profileNameInput;
    Button deleteButton;
    DescriptionTextView deleteNotPossibleHint;
    /**
     * Holds whether the profile was new when the last sync began, so handler message 1 can decide
     * later between closing the screen and rebuilding it.
     */
    boolean wasNewProfile;
    /**
     * Set only by markDirty after a user edit and cleared in initOrDismissFragment; it picks the
     * toolbar layout and decides whether back press shows the unsaved-changes dialog.
     */
    private boolean dirty;
    /**
     * True only while setupViews runs, so listeners fired by setChecked, setValue or setTime from
     * the code itself do not mark the screen dirty.
     */
    private boolean setupViews;
    /**
     * Unit labels shown next to the slider values; the current slider shows no unit at its top
     * position.
     */
    String ampereUnit;
    String percentUnit;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates it.
     * Message 1 repeats the close-or-rebuild decision using the stored wasNewProfile, and message
     * 11 pops this fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initOrDismissFragment(wasNewProfile);
                    break;
                case 11:
                    parentFragment().popCurrentChildFragment();
                    break;
            }
        }
    };

    /**
     * Rebuilds the whole screen from the selected profile. Events call it again after data
     * changes, so each setup step first resets the view state it owns. refreshSyncState runs after
     * setupDeleteButton so that a running sync can hide the delete button again.
     */
    void setupViews() {
        setupViews = true;
        // A selected profile is required here; a null one would throw in the first setup call.
        TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();
        setupTextfield(locationProfile);
        setupChargingFunctionSection(locationProfile);
        setupSliders(locationProfile);
        setupNightRateSection(locationProfile);
        setupDeleteButton(locationProfile);
        refreshSyncState(locationProfile, !departureTimerManager.isSyncInProgress());
        // Night-rate times can only be picked in 30-minute steps.
        nightRateStartInput.setMinuteSteps(30);
        nightRateEndInput.setMinuteSteps(30);

        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING animates the container while the charging and night-rate sections are shown or
        // hidden.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        profileContainer.setLayoutTransition(layoutTransition);

        setupViews = false;
    }

    /**
     * Locks every input while a sync runs. Only the button is hidden, so a delete hint that is
     * already visible stays on screen; once the screen is interactive again, setupDeleteButton
     * works out the button state once more.
     */
    private void refreshSyncState(TimerProfile locationProfile, boolean interactive) {
        if (interactive) {
            setupDeleteButton(locationProfile);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        climaFunctionToggle.setEnabled(interactive);
        chargingClimaFunctionToggle.setEnabled(interactive);
        chargingFunctionToggle.setEnabled(interactive);
        nightRateToggle.setEnabled(interactive);
        maxBatteryLevelSlider.setEnabled(interactive);
        maxCurrentSlider.setEnabled(interactive);
        profileNameInput.setDisabledMode(!interactive);
        nightRateStartInput.setEnabled(interactive);
        nightRateEndInput.setEnabled(interactive);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means toolbar and sync events reach this
        // fragment only while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Shows the Cancel/Sync pair while there are unsaved edits or the profile has never been
     * saved; otherwise it shows a back arrow and the title, plus a progress indicator while a sync
     * runs. Example: an untouched existing profile during a sync gets the back arrow, the title
     * and the progress indicator.
     */
    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent;
        TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();
        if (dirty || (locationProfile != null && locationProfile.isNewProfile())) {
            toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel), new TimerProfileToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync), new TimerProfileToolbar.PerformSynchronizeEvent());
        } else {
            toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RDT_Profile_TopBar_Profile));
            if (departureTimerManager.isSyncInProgress()) {
                toolbarEvent.showProgress();
            }
        }

        EventBus.getDefault().post(toolbarEvent);
    }

    /**
     * Returns true to consume the back press when edits are pending; the dialog then posts the
     * same Perform or Cancel event that the toolbar buttons post. With no edits, the edit is
     * cancelled and false lets normal back navigation continue.
     */
    @Override
    public boolean handleBackPress() {
        if (dirty) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new TimerProfileToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new TimerProfileToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        } else {
            departureTimerManager.cancelLocationProfileEdit();
            return false;
        }
    }

    /**
     * Reacts only to departure-timer data or metadata changes. In demo mode with the vehicle in
     * flight or garage mode it asks for the main menu, a deactivated timer closes this screen, and
     * any other case rebuilds the views from the refreshed model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeDataChangedEvent event) {

        if (event.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) || event.isMetaDataChanged()) {
            if (ModApp.getInstance().getDemo() && isVehicleInFlightOrGarageMode() ){
                EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            }else {
                if (departureTimerManager.isDeactivated()) {
                    parentFragment().popCurrentChildFragment();
                } else {
                    setupViews();
                    updateToolbar();
                }
            }
        }
    }

    /**
     * A successful profile update closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(updataOkLocationProfileEvent event) {
        parentFragment().popCurrentChildFragment();

    }

    /**
     * A failed update rebuilds the views from the manager's profile. dirty is left as it is, so
     * pending edits keep the sync toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(updataNOkLocationProfileEvent event) {
        setupViews();
        updateToolbar();
    }


    /**
     * isNewProfile is read before cancelLocationProfileEdit so that the close-or-rebuild choice
     * reflects the profile as it was during editing. This local variable hides the field of the
     * same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.CancelSynchronizeEvent event) {
        boolean wasNewProfile = departureTimerManager.getSelectedLocationProfile().isNewProfile();
        departureTimerManager.cancelLocationProfileEdit();
        initOrDismissFragment(wasNewProfile);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.PerformSynchronizeEvent event) {

        // validate also runs the manual minimum-length check; if it fails nothing is written or
        // saved and the screen stays dirty.
        ValidationResult result = profileNameInput.validate();

        if (result.isNotOk()) {
            // validation of textfield failed

            return;
        }

        updateModelFromUI();

        // Captured after the UI is written to the profile but before the save, and kept in the
        // field for handler message 1.
        wasNewProfile = departureTimerManager.getSelectedLocationProfile().isNewProfile();

        // Demo mode uses the save call without the new-profile flag. Both branches then close a
        // new profile or rebuild an existing one straight away, without waiting for an ok or
        // not-ok event.
        if ( ModApp.getInstance().getDemo()){
            departureTimerManager.saveLocationProfiles();
            initOrDismissFragment(wasNewProfile);
        }else {
            departureTimerManager.saveLocationProfiles(wasNewProfile);
            initOrDismissFragment(wasNewProfile);
        }


    }

    /**
     * Always builds the back-arrow toolbar, even when dirty, and adds progress only while a sync
     * is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.LocationProfileProgressEvent event) {
        TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();

        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RDT_Profile_TopBar_Profile));

        if (departureTimerManager.isSyncInProgress()) {
            toolbarEvent.showProgress();
        }

        EventBus.getDefault().post(toolbarEvent);
    }

    /**
     * A new profile closes the screen after saving or cancelling. An existing one stays open with
     * dirty cleared and its views and toolbar rebuilt from the manager's current data.
     */
    private void initOrDismissFragment(boolean wasNewProfile) {
        if (wasNewProfile) {

            parentFragment().popCurrentChildFragment();
        } else {

            dirty = false;
            setupViews();
            updateToolbar();
        }
    }

    /**
     * First loads the stored ProfileData for the current user, account and profile ID, and hands
     * its departure profile to the manager when one is found. It then writes the UI state onto the
     * profile object fetched at the start.
     */
    private void updateModelFromUI() {
        TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();
        if (locationProfile == null) {
            return;
        }
        IEVProfileDetailManager iManagerImpl;

        iManagerImpl = new EVProfileDetailManagerImpl();

        ProfileData profileData = null;
        profileData =iManagerImpl.getSingleProfileWithTimer(ModApp.getInstance().getAppUserName(),
                AppUserManager.getInstance().getCurrAccountId(), locationProfile.getProfileID());
        if (profileData != null){
            NIDepartureProfile newProfile = profileData.getBaseData().getDepartureProfile();
            departureTimerManager.setDepartureProfile(newProfile);
        }


        // An empty name field keeps the profile's previous name instead of clearing it.
        if (!profileNameInput.isEmpty())
            locationProfile.setProfileName(profileNameInput.getTextInput());

        // The charging and combined modes both enable charging, and climatisation follows the
        // combined toggle. Example: battery slider 8 stores a target of 80 percent, and the
        // current slider value is turned into amperes using the vehicle metadata.
        if (chargingFunctionToggle.isChecked() || chargingClimaFunctionToggle.isChecked()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            locationProfile.setOperationCharging(true);
            locationProfile.setOperationClimatisation(chargingClimaFunctionToggle.isChecked());
            locationProfile.setChargeMaxCurrent(AmpereLevelUtils.getAmpereLevelFromSliderValue(vehicleMetadata, maxCurrentSlider.getValue()));
            locationProfile.setTargetChargeLevel(getMaxBatteryLevelFromSliderValue(maxBatteryLevelSlider.getValue()));
            locationProfile.setNightRateActive(nightRateToggle.isChecked());
        }

        // Climatisation-only mode turns charging off but leaves the stored current and target
        // level unchanged.
        if (climaFunctionToggle.isChecked()) {
            locationProfile.setOperationClimatisation(true);
            locationProfile.setOperationCharging(false);
        }
        // Written for every mode, overriding the value set in the charging branch. The start and
        // end times are stored only when the night rate is on, so when it is off the previous
        // times stay in the profile.
        locationProfile.setNightRateActive( nightRateToggle.isChecked() );
        if ( nightRateToggle.isChecked() ) {
            locationProfile.setNightRateTimeStart(nightRateStartInput.getTime());
            locationProfile.setNightRateTimeEnd(nightRateEndInput.getTime());
        }
    }

    // actions

    void deleteLocation() {
        // Asks for confirmation with the profile name in the title. Only the Delete button removes
        // the selected profile and closes the screen; Cancel does nothing.
        TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();
        if (locationProfile == null) {
            return;
        }
        String title = getString(R.string.RDT_Popup_Title_Delete, locationProfile.getProfileName());
        String message = getString(R.string.RDT_Popup_Desc_Delete);
        new ConfirmDialog.Builder(getActivity()).setTitle(title).setMessage(message)                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
            @Override
            public void run() {
                departureTimerManager.removeSelectedLocationProfile();
                parentFragment().popCurrentChildFragment();
            }
        }).addButton(R.string.Overall_BTN_Cancel).show();
    }

    // dirty state handling

    private void markDirty() {
        // Ignored during setupViews. Otherwise the first edit switches the toolbar to Cancel/Sync
        // straight away.
        if (!setupViews) {
            dirty = true;
            updateToolbar();
        }
    }

    // setup

    private void setupTextfield(TimerProfile locationProfile) {
        // Names are limited to 20 characters and may not contain special characters, both checked
        // as the text changes; emptiness is checked only when validate is called on sync. The text
        // is set before the listener is attached, so filling it in does not count as an edit.
        profileNameInput.setTextInput(locationProfile.getProfileName());
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(20, getString(R.string.Textfield_Verification_MaxLength)));
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        profileNameInput.requestFocus();
        // The Done key closes the keyboard and removes focus; every text change counts as an edit.
        profileNameInput.setTextfieldListener(new de.tellero.carnet.oldapp.base.ui.Textfield.TextfieldListener() {
            @Override
            public void onTextfieldAction(Textfield textfield, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtils.closeKeyboard(getContext(), profileNameInput);
                    textfield.clearFocus();
                }
            }

            @Override
            public void textChanged(Textfield t, String s) {

                markDirty();
            }
        });
    }

    /**
     * Exactly one of the three mode toggles ends up checked. Charging plus climatisation maps to
     * the combined toggle, charging alone to charging, climatisation alone to clima, and a profile
     * with neither falls back to charging.
     */
    private void setupChargingFunctionSection(TimerProfile locationProfile) {
        chargingFunctionToggle.setChecked(false);
        climaFunctionToggle.setChecked(false);
        chargingClimaFunctionToggle.setChecked(false);

        if (locationProfile.isOperationCharging()) {
            if (locationProfile.isOperationClimatisation()) {
                chargingClimaFunctionToggle.setChecked(true);
            } else {
                chargingFunctionToggle.setChecked(true);
            }
        } else {
            if (locationProfile.isOperationClimatisation()) {
                climaFunctionToggle.setChecked(true);
            } else {
                chargingFunctionToggle.setChecked(true);
            }
        }

        // Together with the other two listeners this makes the toggles act as a radio group:
        // stateChangeAllowed refuses to uncheck a checked toggle, and stateChanged clears the
        // other two.
        chargingFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checked) {
                climaFunctionToggle.setChecked(false);
                chargingClimaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                if (oldCheckedState) {
                    // do not uncheck if it is tapped
                    return false;
                }
                return true;
            }
        });

        climaFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checked) {
                chargingFunctionToggle.setChecked(false);
                chargingClimaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                if (oldCheckedState) {
                    // do not uncheck if it is tapped
                    return false;
                }
                return true;
            }
        });

        chargingClimaFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checked) {
                chargingFunctionToggle.setChecked(false);
                climaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                if (oldCheckedState) {
                    // do not uncheck if it is tapped
                    return false;
                }
                return true;
            }
        });

        refreshChargingSettingsVisibility();
    }

    /**
     * The current and battery settings apply only when charging is part of the mode.
     */
    private void refreshChargingSettingsVisibility() {
        if (chargingFunctionToggle.isChecked() || chargingClimaFunctionToggle.isChecked()) {
            chargingSettingsContainer.setVisibility(View.VISIBLE);
        } else {
            chargingSettingsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored flag and times first, then attaches listeners so that later changes count
     * as edits.
     */
    private void setupNightRateSection(TimerProfile locationProfile) {
        nightRateToggle.setChecked(locationProfile.isNightRateActive());
        nightRateStartInput.setTime(locationProfile.getNightRateTimeStart());
        nightRateEndInput.setTime(locationProfile.getNightRateTimeEnd());

        nightRateToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean checked) {
                // The divider is indented only while the time inputs below it are shown.
                nightRateToggle.setIndentDivider(checked);
                refreshNightRateVisibility();
                markDirty();
            }
        });

        nightRateStartInput.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView view, Date value) {
                markDirty();
            }
        });
        nightRateEndInput.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView view, Date value) {
                markDirty();
            }
        });

        refreshNightRateVisibility();
    }

    /**
     * Turning the night rate on replaces stored start or end times that DateUtils treats as
     * invalid with the profile's defaults. This changes the model object even before any save, and
     * the pickers are then refreshed from it.
     */
    private void refreshNightRateVisibility() {

        if (nightRateToggle.isChecked()) {
            nightRateToggle.setIndentDivider(true);
            TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();

            if (DateUtils.isDateInvalid(locationProfile.getNightRateTimeStart()) || DateUtils.isDateInvalid(locationProfile.getNightRateTimeEnd())) {
                locationProfile.setDefaultNightRateTime();
            }

            nightRateStartInput.setTime(locationProfile.getNightRateTimeStart());
            nightRateEndInput.setTime(locationProfile.getNightRateTimeEnd());

            nightRateContainer.setVisibility(View.VISIBLE);

            // make sure the nightrate settings are visible - scroll down once their height is set
            if (!setupViews) {
                // The scroll is posted so that it runs after the container has been laid out with
                // its new height. It is skipped during setup so that opening the screen does not
                // jump to the bottom.
                nightRateContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        } else {
            nightRateToggle.setIndentDivider(false);
            nightRateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both sliders are given their value before initialize, and the configurations return the same
     * starting positions. The battery slider shows its position times ten, with the percent unit,
     * as its text.
     */
    private void setupSliders(TimerProfile locationProfile) {
        final int targetChargeLevel = locationProfile.getTargetChargeLevel();
        maxBatteryLevelSlider.setValue(getMaxBatteryLevelSliderValue(targetChargeLevel));
        final int chargeMaxCurrent = locationProfile.getChargeMaxCurrent();
        maxCurrentSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent));

        maxBatteryLevelSlider.initialize(new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return 10;
            }

            @Override
            public int getInitialValue() {
                return getMaxBatteryLevelSliderValue(targetChargeLevel);
            }

            @Override
            public String getTextForValue(int value) {
                return String.valueOf(getMaxBatteryLevelFromSliderValue(value));
            }

            @Override
            public String getUnitText(int value) {
                return percentUnit;
            }
        });

        maxBatteryLevelSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });

        // The current slider's range, text and starting position all come from AmpereLevelUtils.
        // The top position shows no unit text.
        maxCurrentSlider.initialize(new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return AmpereLevelUtils.getMaxAmpereLevelSliderValue();
            }

            @Override
            public int getInitialValue() {
                return AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent);
            }

            @Override
            public String getTextForValue(int value) {
                return AmpereLevelUtils.getAmpereLevelSliderText(getContext(), value);
            }

            @Override
            public String getUnitText(int value) {
                if (value == AmpereLevelUtils.getMaxAmpereLevelSliderValue()) {
                    return "";
                }
                return ampereUnit;
            }
        });

        maxCurrentSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });
    }

    /**
     * The division is done in float, so Math.round picks the nearest step. Example: 74 gives 7.4,
     * which rounds to 7 (70 percent); 75 gives 7.5, which rounds to 8 (80 percent).
     */
    private int getMaxBatteryLevelSliderValue(float maxBatteryLevel) {
        return Math.round(maxBatteryLevel / MAX_BATTERY_STEPSIZE);
    }

    private int getMaxBatteryLevelFromSliderValue(int value) {
        return value * MAX_BATTERY_STEPSIZE;
    }

    /**
     * A profile that cannot be deleted loses its button. Only an existing profile gets an
     * explanation; for a new profile the hint's visibility is left unchanged.
     */
    private void setupDeleteButton(TimerProfile locationProfile) {
        if (canDeleteLocationProfile(locationProfile)) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteNotPossibleHint.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
            if (!locationProfile.isNewProfile()) {
                deleteNotPossibleHint.setVisibility(View.VISIBLE);
                deleteNotPossibleHint.setText(getDeleteNotPossibleHint(locationProfile));
            }
        }
    }

    /**
     * Deletion is blocked for profile ID 1, for a profile the manager reports as in use, and for a
     * profile that has never been saved.
     */
    private boolean canDeleteLocationProfile(TimerProfile locationProfile) {
        return locationProfile.getProfileID() != 1 && !departureTimerManager.isSelectedLocationProfileInUse() && !locationProfile.isNewProfile();
    }

    /**
     * The ID 1 reason wins over the in-use reason. An empty string comes back when neither
     * applies.
     */
    private String getDeleteNotPossibleHint(TimerProfile locationProfile) {
        String hint = "";
        if (locationProfile.getProfileID() == 1) {
            hint = getString(R.string.RDT_Profile_Label_NoDelete);
        } else if (departureTimerManager.isSelectedLocationProfileInUse()) {
            hint = getString(R.string.RDT_Profile_Label_Connected);
        }
        return hint;
    }

    /**
     * Assumes the host is an OldDepartureTimerMainFragment; any other parent makes this cast throw
     * ClassCastException.
     */
    private OldDepartureTimerMainFragment parentFragment() {
        return (OldDepartureTimerMainFragment) getParentFragment();
    }
}
