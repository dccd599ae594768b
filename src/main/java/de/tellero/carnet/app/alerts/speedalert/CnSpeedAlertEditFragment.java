/*
 * Edits one speed alert definition (its name, a speed threshold slider and a time schedule),
 * reading from and writing back to the alerts manager's selected definition. init fills the views
 * once they are bound, and sets initViews while it runs so the text listener does not mark the
 * model dirty when it loads the stored name. Text edits, slider moves and the schedule view's own
 * flag mark the model dirty. Saving through the Next event or a back press validates the name,
 * copies the UI into the selected definition only when something changed, adds or updates it, and
 * then clears the selection. Speeds are stored in km/h and shown in km/h or mph, depending on the
 * unit spec.
 */
package de.tellero.carnet.app.alerts.speedalert;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.UnitUtils;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnSpeedAlertEditFragment extends BaseFragment implements Textfield.TextfieldListener {
    public static final String TAG = CnSpeedAlertEditFragment.class.getSimpleName();

    /**
     * Slider upper bounds in display units: 160 when the unit spec uses kilometres, 99 otherwise.
     */
    private static final int RSA_MAXIMUM_KMH_SPEED = 160;
    private static final int RSA_MAXIMUM_MPH_SPEED = 99;

    ScrollView scrollView;

    Textfield tfRemoteSpeedAlertName;

    SelectTimeIntervalView selectTimeInterval;

    Button btnDeleteRemoteSpeedAlert;

    SliderView speedThresholdSlider;

    LinearLayout speedAlertContainer;

    AlertsManager alertsManager;

    UnitSpec unitSpec;

    /**
     * Read from the fragment arguments. When true, the delete button is hidden, the toolbar shows
     * Cancel and Next, and a save adds the definition instead of updating it.
     */
    boolean newDefinition;

    /**
     * Name loaded in init; updateModelFromUI uses it when the text input is empty.
     */
    private String preservedName = "";
    /**
     * Outcome of the last save attempt, returned by handleBackPress: true only when name
     * validation failed.
     */
    private boolean isAdd = false;
    /**
     * True only while init runs, so textChanged ignores the programmatic setTextInput.
     */
    private boolean initViews;
    /**
     * Set by text edits, slider moves and, in onResume, for new definitions. A save is skipped
     * when neither this flag nor the schedule view's dirty flag is set.
     */
    private boolean dirtyModel;

    /**
     * Runs once the views are bound. The selected definition in alertsManager is used without a
     * null check, so one must be selected before this fragment is shown.
     */
    void init() {
        initViews = true;

        SpeedAlertDefinition speedAlertDefinition = alertsManager.getSelectedSpeedAlertDefinition();

        preservedName = speedAlertDefinition.getName();
        tfRemoteSpeedAlertName.setTextInput(preservedName);
        tfRemoteSpeedAlertName.setTextfieldListener(this);
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        // The empty-name rule runs only on explicit validate() calls, so typing can clear the
        // field without an error until Done, Next or a back press.
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        tfRemoteSpeedAlertName.requestFocus();

        // The stored limit is converted into display units and rounded to the nearest integer for
        // the slider; for example, a converted 49.6 starts the slider at 50.
        float threshold = unitSpec.distanceValue(speedAlertDefinition.getSpeedLimit());
        initSlider(Math.round(threshold));

        // A simple schedule is checked first; when the definition has neither kind, the view is
        // bound with no schedule.
        if (speedAlertDefinition.isSimpleSchedule()) {
            selectTimeInterval.bind(speedAlertDefinition.getSimpleSchedule());
        } else if(speedAlertDefinition.isPeriodicSchedule()) {
            selectTimeInterval.bind(speedAlertDefinition.getPeriodicSchedule());
        }else {
            selectTimeInterval.bind();
        }

        if(newDefinition) {
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }
        LayoutTransition mTransitioner = new LayoutTransition();
        mTransitioner.enableTransitionType(LayoutTransition.CHANGING);
        speedAlertContainer.setLayoutTransition(mTransitioner);

        initViews = false;
    }

    /**
     * Registers for the toolbar events before any early return, so the unregister in onPause
     * always has a matching register. In flight or garage mode it posts the main-menu event, and
     * if speed alerts are deactivated it clears the selection and pops itself. A new definition is
     * marked dirty so that Next saves it even if nothing was edited.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if(isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }
        if (alertsManager.isSpeedAlertDeactivated()) {
            alertsManager.setSelectedSpeedAlertDefinition(null);
            parentFragment().popCurrentChildFragment();
            return;
        }
        if (newDefinition) {
            dirtyModel = true;
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }
        // In read mode the slider, name field and schedule view are disabled and the delete button
        // is hidden.
        setEnabledState(!alertsManager.isSpeedAlertReadMode());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * For a new definition, the Cancel and Next buttons post CancelClickedEvent and
     * SpeedAlertDefinitionsSavedEvent, which the onEvent methods here handle. An existing
     * definition gets a back arrow and the title instead. A progress indicator is added while the
     * manager is synching.
     */
    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
        if (newDefinition) {
            toolbarEvent.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Overall_BTN_Next), new SpeedAlertDefinitionsSavedEvent());
        } else {
            toolbarEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSA_TopBar_Title));
        }

        if (alertsManager.isSpeedAlertSynching()) {
            toolbarEvent.showProgress();
        }

        EventBus.getDefault().post(toolbarEvent);
    }

    /**
     * Tries to save, then returns isAdd, which is true only when name validation failed.
     */
    @Override
    public boolean handleBackPress() {
        addOrUpdateNewSpeedAlertDefinition();
        return isAdd;
    }

    private CnSpeedAlertMainFragment parentFragment() {
        return ((CnSpeedAlertMainFragment) getParentFragment());
    }

    /**
     * When enabled, the delete button is visible only for an existing definition; when disabled,
     * it is always hidden.
     */
    private void setEnabledState(boolean enabled) {
        speedThresholdSlider.setEnabled(enabled);
        tfRemoteSpeedAlertName.setEnabled(enabled);
        if (enabled) {
            if(newDefinition) {
                btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
            } else {
                btnDeleteRemoteSpeedAlert.setVisibility(View.VISIBLE);
            }
            tfRemoteSpeedAlertName.setDisabledMode(false);
            selectTimeInterval.enableUI();
        } else {
            tfRemoteSpeedAlertName.setDisabledMode(true);
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
            selectTimeInterval.disableUI();
        }
    }

    @Override
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent keyEvent) {
        // On Done, a non-empty name simply loses focus. An empty name is validated, and on failure
        // the method returns before clearFocus, so focus stays in the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getActivity(), textfield);
            if (!tfRemoteSpeedAlertName.getTextInput().equals("")) {
                //do nothing
            } else {
                ValidationResult validationResult = tfRemoteSpeedAlertName.validate();
                if (validationResult.isNotOk()) {
                    return;
                }
            }
            textfield.clearFocus();
        }
    }

    @Override
    public void textChanged(Textfield textfield, String newText) {
        // Skips the change made by init's setTextInput, so loading the stored name does not count
        // as an edit.
        if (!initViews) {
            dirtyModel = true;
        }
    }

    /**
     * Click handler wired to the delete button. Only the Delete button's runnable removes the
     * selected definition, closes the keyboard and pops this fragment.
     */
    public void btnDeleteRemoteSpeedAlert() {
        String title = getString(R.string.RSA_Popup_Title_Delete, tfRemoteSpeedAlertName.getTextInput());
        String message = getString(R.string.RSA_Popup_Desc_Delete);

        new ConfirmDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        alertsManager.removeSelectedSpeedAlertDefinition();
                        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
                        parentFragment().popCurrentChildFragment();
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * Handles the Next button. An invalid name leaves the fragment open; otherwise it saves,
     * refreshes the toolbar and pops back to the parent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SpeedAlertDefinitionsSavedEvent event) {
        AndroidUtils.closeKeyboard(getContext(), tfRemoteSpeedAlertName);
        ValidationResult validationResult = tfRemoteSpeedAlertName.validate();
        if (validationResult.isNotOk()) {
            return;
        }
        addOrUpdateNewSpeedAlertDefinition();
        updateToolbar();
        parentFragment().popCurrentChildFragment();
    }

    /**
     * Discards the edits by clearing the selection without writing anything, then pops back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceToolbar.CancelClickedEvent event) {
        alertsManager.setSelectedSpeedAlertDefinition(null);
        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
        parentFragment().popCurrentChildFragment();
    }

    /**
     * Copies the name, speed limit and schedule from the views into the given definition. An empty
     * name falls back to preservedName, and 4-byte encoded characters are filtered out of the name
     * before it is stored.
     */
    private void updateModelFromUI(SpeedAlertDefinition speedAlertDefinition) {
        String name = tfRemoteSpeedAlertName.getTextInput();

        if (name.isEmpty()) {
            name = preservedName;
        }

        name = EncodingUtils.filter4ByteEncodedCharacters(name);

        int speedLimit;
        // The slider value is stored as-is in kilometre mode; in mile mode it is converted to
        // kilometres and rounded to a whole number.
        if (unitSpec.isKilometerMetrics()) {
            speedLimit = speedThresholdSlider.getValue();
        } else {
            speedLimit = Math.round(UnitUtils.milesToKilometers(speedThresholdSlider.getValue()));
        }

        speedAlertDefinition.setSpeedLimit(speedLimit);
        speedAlertDefinition.setName(name);

        SimpleSchedule intervall = selectTimeInterval.getSelectedTimeIntervall();
        // A null interval means the alert is always active, so both schedule fields are cleared. A
        // PeriodicSchedule instance is stored as the periodic schedule, and any other non-null
        // interval as the simple schedule.
        if (intervall == null) {
            L.i("RSA save -> no schedule (always)");
            speedAlertDefinition.setSimpleSchedule(null); // always
            speedAlertDefinition.setPeriodicSchedule(null); // no periodic schedule
        } else if(intervall instanceof PeriodicSchedule){
            L.i("RSA save -> periodic schedule");
            speedAlertDefinition.setPeriodicSchedule((PeriodicSchedule)intervall);
        }else {
            L.i("RSA save -> simple schedule");
            speedAlertDefinition.setSimpleSchedule(intervall);
        }
    }

    /**
     * The maximum is 160 or 99, depending on the unit. The start value is the converted stored
     * limit, values are shown as plain integers with the speed unit string, and any move marks the
     * model dirty.
     */
    private void initSlider(final int speedThreshold) {
        SliderView.SliderConfiguration sliderConfig = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                if (unitSpec.isKilometerMetrics())
                    return RSA_MAXIMUM_KMH_SPEED;
                else
                    return RSA_MAXIMUM_MPH_SPEED;
            }

            @Override
            public int getInitialValue() {
                return speedThreshold;
            }

            @Override
            public String getTextForValue(int value) {
                return String.valueOf(value);
            }

            @Override
            public String getUnitText(int vlaue) {
                return unitSpec.speedMetricsUnitString();
            }
        };

        speedThresholdSlider.initialize(sliderConfig);
        speedThresholdSlider.setSliderListener(new SliderView.SliderListener() {

            @Override
            public void onValueChanged(int newValue) {
                dirtyModel = true;
            }
        });
    }

    /**
     * Shared save path for a back press and the Next event. It sets isAdd from the name
     * validation, then writes only when the model is dirty and a definition is selected.
     */
    private void addOrUpdateNewSpeedAlertDefinition() {
        AndroidUtils.closeKeyboard(getContext(), tfRemoteSpeedAlertName);
        ValidationResult validationResult = tfRemoteSpeedAlertName.validate();

        // Neuen Wert nur übernehmen, wenn Namens-Pflichtfeld befüllt und sich geändert hat, ansonsten mit alten Daten arbeiten
        if (validationResult.isNotOk()) {
            isAdd = true;
            return;
        }
        isAdd = false;

        // Neither this fragment nor the schedule view saw a change, so the stored definition is
        // left untouched.
        if (!(dirtyModel || selectTimeInterval.isModelMarkedDirty())) {
            return;
        }
        SpeedAlertDefinition speedAlertDefinition = alertsManager.getSelectedSpeedAlertDefinition();
        if (speedAlertDefinition == null) {
            return;
        }

        updateModelFromUI(speedAlertDefinition);

        // A new definition is activated only while the list's limit of active definitions is not
        // yet reached; it is added in both cases.
        if (newDefinition) {
            if (!alertsManager.getSpeedAlertDefinitionList().isMaximumNumberOfActiveDefinitionsReached()) {
                speedAlertDefinition.setActive(true);
            }

            alertsManager.addSelectedSpeedAlertDefinition();
        } else {
            alertsManager.updateSelectedSpeedAlertDefinition();
        }
        // After the selection is cleared, a repeated call finds no definition and returns at the
        // null check.
        alertsManager.setSelectedSpeedAlertDefinition(null);
    }

}
