/*
 * Provides the edit screen for one speed alert definition, which alertsManager holds as the
 * selected definition. init copies that definition's name, speed limit and schedule into the text
 * field, slider and time interval view, and initViews stops those writes from counting as edits.
 * Later edits set dirtyModel through textChanged and the slider listener. On back press, or on the
 * saved event once the name passes validation, addOrUpdateNewSpeedAlertDefinition writes the UI
 * values back, adds or updates the definition through alertsManager, and clears the selection.
 * Cancel clears the selection, delete removes it, and both then pop this screen from the parent
 * SpeedAlertMainFragment; the event subscriptions are only live between onResume and onPause.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.UnitUtils;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedAlertEditFragment extends BaseFragment implements Textfield.TextfieldListener {
    public static final String TAG = SpeedAlertEditFragment.class.getSimpleName();
    /**
     * Slider maximums returned by getMaxValue, chosen by whether unitSpec uses kilometre metrics.
     */
    private static final int RSA_MAXIMUM_KMH_SPEED = 160;
    private static final int RSA_MAXIMUM_MPH_SPEED = 99;

    /**
     * Dependencies and views below are filled in by SpeedAlertEditFragment_ before init runs, so
     * init must not be called earlier.
     */
    AlertsManager alertsManager;

    UnitSpec unitSpec;

    ScrollView scrollView;

    Textfield tfRemoteSpeedAlertName;

    SelectTimeIntervalView selectTimeInterval;

    Button btnDeleteRemoteSpeedAlert;

    SliderView speedThresholdSlider;

    LinearLayout speedAlertContainer;

    /**
     * Read from the fragment arguments; when true the delete button is hidden, the toolbar offers
     * Cancel/Next, and the definition is always saved.
     */
    boolean newDefinition;

    private boolean dirtyModel; // defines if the model has been updated but not saved yet
    private boolean initViews; // is set as long as initialization is ongoing -> used in text changed event
    private String preservedName = ""; // name of the definition when the screen was opened

    /**
     * Requires a non-null selected definition, because getName is called on it without a check; it
     * is called once the views are bound.
     */
    void init() {
        initViews = true;

        final SpeedAlertDefinition speedAlert = alertsManager.getSelectedSpeedAlertDefinition();
        preservedName = speedAlert.getName();
        tfRemoteSpeedAlertName.setTextInput(preservedName);
        tfRemoteSpeedAlertName.setTextfieldListener(this);
        // The first two validators run on every text change, but the minimum length check is
        // VALIDATE_MANUAL and only runs when validate() is called in the saved-event handler. An
        // empty name is therefore rejected only on that path.
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE,
                new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE,
                new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL,
                new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        tfRemoteSpeedAlertName.requestFocus();

        // The stored limit is converted to the display unit and rounded to the slider's int, e.g.
        // 49.6 becomes 50; updateModelFromUI reverses this, so a round trip can shift the stored
        // value by rounding.
        float mpsValue = unitSpec.distanceValue(speedAlert.getSpeedLimit());
        initSlider(Math.round(mpsValue));
        // The simple schedule is tested first; if neither kind is set, bind() shows the view with
        // no schedule.
        if (speedAlert.isSimpleSchedule()) {
            selectTimeInterval.bind(speedAlert.getSimpleSchedule());
        } else if (speedAlert.isPeriodicSchedule()) {
            selectTimeInterval.bind(speedAlert.getPeriodicSchedule());
        } else {
            selectTimeInterval.bind();
        }

        if (newDefinition) {
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }

        // CHANGING animates the container when a child changes size, for example when the interval
        // view expands.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        speedAlertContainer.setLayoutTransition(layoutTransition);

        // From here on, text changes count as user edits and set dirtyModel.
        initViews = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the early returns below; onPause unregisters in every case, so the two
        // calls stay balanced.
        EventBus.getDefault().register(this);

        // In flight or garage mode the screen is not usable and the main menu is shown instead.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // If speed alerts are deactivated meanwhile, the selection is dropped and the screen
        // closes without saving.
        if (alertsManager.isSpeedAlertDeactivated()) {
            alertsManager.setSelectedSpeedAlertDefinition(null);
            parentFragment().popCurrentChildFragment();
            return;
        }

        if (newDefinition) {
            // a new definition is always saved, even if nothing was changed
            dirtyModel = true;
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }

        // In read mode all inputs are disabled and the delete button is hidden.
        setEnabledState(!alertsManager.isSpeedAlertReadMode());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // New definitions get Cancel/Next buttons whose events are handled by the two onEvent
        // methods below; existing ones only get a back arrow and are saved through
        // handleBackPress.
        if (newDefinition) {
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel),
                    new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Splitview_BTN_Next),
                    new SpeedAlertDefinitionsSavedEvent()
            );
        } else {
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSA_TopBar_Title));
        }
        // Shows a progress indicator while alert data is being synchronised.
        if (alertsManager.isSpeedAlertSynching()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // Saves only if something changed; no name validation happens on this path, so an empty
        // name falls back to preservedName.
        addOrUpdateNewSpeedAlertDefinition();
        return false;
    }

    /**
     * Casts without a check, so a parent of any other type throws ClassCastException.
     */
    private SpeedAlertMainFragment parentFragment() {
        return ((SpeedAlertMainFragment) getParentFragment());
    }

    /**
     * The delete button is shown only when editing is enabled and the definition already exists.
     */
    private void setEnabledState(boolean editModeEnabled) {
        speedThresholdSlider.setEnabled(editModeEnabled);
        tfRemoteSpeedAlertName.setEnabled(editModeEnabled);

        if (editModeEnabled) {
            if (newDefinition) {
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
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent event) {
        // Only the Done action is handled: it hides the keyboard and removes focus from the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getActivity(), textfield);
            textfield.clearFocus();
        }
    }

    @Override
    public void textChanged(Textfield textfield, String s) {
        // Ignores the setTextInput call made during init so that opening the screen does not mark
        // the model dirty.
        if (!initViews) {
            dirtyModel = true;
        }
    }

    /**
     * Asks for confirmation with the current field text in the title; only the Delete button has
     * an action attached here, which removes the selected definition and closes the screen.
     */
    public void btnDeleteRemoteSpeedAlert() {
        String title = getString(R.string.RSA_Popup_Title_Delete, tfRemoteSpeedAlertName.getTextInput());
        String text = getString(R.string.RSA_Popup_Desc_Delete);

        new ConfirmDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(text)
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
     * Runs validate(), which includes the manual minimum length check; on failure the screen stays
     * open so the field can show its error. Otherwise it saves, refreshes the toolbar and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
        // validate the fields
        AndroidUtils.closeKeyboard(getContext(), tfRemoteSpeedAlertName);
        ValidationResult validationResult = tfRemoteSpeedAlertName.validate();
        if (validationResult.isNotOk()) return;

        addOrUpdateNewSpeedAlertDefinition();
        updateToolbar();
        parentFragment().popCurrentChildFragment();
    }

    /**
     * Discards edits by clearing the selection without saving, so a new definition is never added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        alertsManager.setSelectedSpeedAlertDefinition(null);
        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
        parentFragment().popCurrentChildFragment();
    }

    /**
     * If the name field is empty, the name from when the screen opened is used; the result then
     * passes through the EncodingUtils filter before being stored.
     */
    private void updateModelFromUI(SpeedAlertDefinition speedAlert) {
        // update fields in speed alert definition with changed values from UI
        String name = tfRemoteSpeedAlertName.getTextInput();
        if (name.isEmpty()) {
            name = preservedName;
        }
        name = EncodingUtils.filter4ByteEncodedCharacters(name);

        int value;
        // The stored limit is always in kilometres: the km/h slider value is used directly, while
        // an mph value is converted and rounded to an int.
        if (unitSpec.isKilometerMetrics()) {
            value = speedThresholdSlider.getValue();
        } else {
            value = Math.round(UnitUtils.milesToKilometers(speedThresholdSlider.getValue()));
        }
        speedAlert.setSpeedLimit(value);

        speedAlert.setName(name);

        SimpleSchedule selectedSchedule = selectTimeInterval.getSelectedTimeIntervall();
        if (selectedSchedule == null) {
            L.i("RSA save -> no schedule (always)");
            // no schedule defined -> clear both schedules so the alert always applies
            speedAlert.setSimpleSchedule(null);
            speedAlert.setPeriodicSchedule(null);
        } else if (selectedSchedule instanceof  PeriodicSchedule) {
            L.i("RSA save -> periodic schedule");
            speedAlert.setPeriodicSchedule((PeriodicSchedule)selectedSchedule);
        } else {
            L.i("RSA save -> simple schedule");
            speedAlert.setSimpleSchedule(selectedSchedule);
        }
    }

    /**
     * Builds a slider whose maximum depends on the unit and whose label shows the raw integer with
     * the unit string.
     */
    private void initSlider(final int initValue) {
        SliderView.SliderConfiguration sliderConfiguration = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                if (unitSpec.isKilometerMetrics()) {
                    return RSA_MAXIMUM_KMH_SPEED;
                }
                return RSA_MAXIMUM_MPH_SPEED;
            }

            @Override
            public int getInitialValue() {
                return initValue;
            }

            @Override
            public String getTextForValue(int value) {
                return String.valueOf(value);
            }

            @Override
            public String getUnitText(int value) {
                return unitSpec.speedMetricsUnitString();
            }
        };
        speedThresholdSlider.initialize(sliderConfiguration);
        // The listener is attached after initialize, and any later slider movement marks the model
        // dirty.
        speedThresholdSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                dirtyModel = true;
            }
        });
    }

    private void addOrUpdateNewSpeedAlertDefinition() {
        // Nothing is saved unless the text, the slider or the interval view reported a change; for
        // new definitions, onResume forces dirtyModel so they are always stored.
        if (!dirtyModel && !selectTimeInterval.isModelMarkedDirty()) {
            // nothing to do if nothing was changed
            return;
        }
        final SpeedAlertDefinition speedAlert = alertsManager.getSelectedSpeedAlertDefinition();
        // Returns if the selection was already cleared, e.g. by an earlier save or by cancel.
        if (speedAlert == null) return;
        updateModelFromUI(speedAlert);
        if (newDefinition) {
            // A new definition is activated only while the active-definition limit is not reached;
            // otherwise it is added inactive.
            if (!alertsManager.getSpeedAlertDefinitionList().isMaximumNumberOfActiveDefinitionsReached()) {
                speedAlert.setActive(true);
            }
            alertsManager.addSelectedSpeedAlertDefinition();
        } else {
            alertsManager.updateSelectedSpeedAlertDefinition();
        }
        // Clearing the selection makes a second call, such as a back press after saving, return at
        // the null check.
        alertsManager.setSelectedSpeedAlertDefinition(null);
    }
}
