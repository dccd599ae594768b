/*
 * Edits one speed alert definition, the one held as selected in AlertsManager. init fills the name
 * field, speed slider and schedule view from it, and addOrUpdateNewSpeedAlertDefinition writes the
 * UI back and then adds or updates the definition before clearing the selection. Changes are
 * tracked by dirtyModel together with the schedule view's own dirty flag, and nothing is written
 * while both are unset. EventBus registration lasts from onResume to onPause, so the toolbar's
 * save and cancel events reach this fragment only while it is resumed. Saving, cancelling,
 * deleting and a deactivated alert each end by popping this fragment from its
 * SpeedAlertMainFragment parent.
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
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.UnitUtils;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.a_fragment_rsa_edit)
public class SpeedAlertEditFragment extends BaseFragment implements Textfield.TextfieldListener {

    public static final String TAG = SpeedAlertEditFragment.class.getSimpleName();

    /**
     * Slider upper bounds in the unit currently shown; slider values are in that unit and are
     * turned into km/h only when saved.
     */
    private static final int RSA_MAXIMUM_KMH_SPEED = 160;
    private static final int RSA_MAXIMUM_MPH_SPEED = 99;

    /**
     * Set by a user edit of the name, by any slider move, or on resume for a new definition; with
     * the schedule view's dirty flag it decides whether a save writes anything.
     */
    private boolean dirtyModel;
    /**
     * True only while init runs, so the textChanged callback fired by filling in the stored name
     * is not taken as a user edit.
     */
    private boolean initViews;
    /**
     * Name loaded in init; used on save when the field has been emptied.
     */
    private String preservedName = "";

    @Bean
    UnitSpec unitSpec;
    @Bean
    AlertsManager alertsManager;

    /**
     * Fragment argument that picks add versus update on save, hides the delete button and selects
     * the two-button toolbar.
     */
    @FragmentArg
    boolean newDefinition;

    @ViewById(R.id.scrollView)
    ScrollView scrollView;

    @ViewById(R.id.tfRemoteSpeedAlertName)
    Textfield tfRemoteSpeedAlertName;

    @ViewById(R.id.selectTimeInterval)
    SelectTimeIntervalView selectTimeInterval;

    @ViewById(R.id.btnDeleteRemoteSpeedAlert)
    Button btnDeleteRemoteSpeedAlert;

    @ViewById(R.id.speedThresholdSlider)
    SliderView speedThresholdSlider;

    @ViewById(R.id.speedAlertContainer)
    LinearLayout speedAlertContainer;

    @AfterViews
    void init() {
        initViews = true;
        SpeedAlertDefinition definition = alertsManager.getSelectedSpeedAlertDefinition();

        String nameInput = definition.getName();
        // Kept so that an emptied field still saves the previous name, for example on a back press
        // that skips validation.
        preservedName = nameInput;
        tfRemoteSpeedAlertName.setTextInput(nameInput);
        tfRemoteSpeedAlertName.setTextfieldListener(this);

        // The special-character and length checks report while typing; the empty-name check is
        // registered as manual, and the save handler calls validate() before saving.
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));

        tfRemoteSpeedAlertName.requestFocus();

        // The stored limit is converted into the displayed unit and rounded, because the slider
        // holds whole numbers.
        float slim = unitSpec.distanceValue(definition.getSpeedLimit());
        initSlider(Math.round(slim));

        // A definition with neither schedule binds the view with no schedule, which on save comes
        // back as null and means "always".
        if (definition.isSimpleSchedule()) {
            selectTimeInterval.bind(definition.getSimpleSchedule());
        } else if (definition.isPeriodicSchedule()) {
            selectTimeInterval.bind(definition.getPeriodicSchedule());
        } else {
            selectTimeInterval.bind();
        }

        if (newDefinition) {
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }
        // Animates the container's children when their sizes change, for example when the schedule
        // view grows or shrinks.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        speedAlertContainer.setLayoutTransition(transition);
        initViews = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // Flight or garage mode sends the user to the main menu; a deactivated alert drops the
        // selection and leaves; otherwise editing is enabled unless the alerts are in read mode.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if (alertsManager.isSpeedAlertDeactivated()) {
            alertsManager.setSelectedSpeedAlertDefinition(null);
            parentFragment().popCurrentChildFragment();
        } else {
            if (newDefinition) {
                // Marks a new definition dirty so it is added even if the user changes nothing
                // before saving or going back.
                dirtyModel = true;
                btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
            }
            setEnabledState(!alertsManager.isSpeedAlertReadMode());
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super so no save or cancel event is handled while paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // A new definition gets Cancel and Next buttons that post the two events this fragment
        // subscribes to; an existing one gets a back arrow and title, and changes are saved on
        // back press.
        if (newDefinition) {
            event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(), getContext().getString(R.string.Splitview_BTN_Next), new SpeedAlertDefinitionsSavedEvent());
        } else {
            event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.RSA_TopBar_Title));
        }
        if (alertsManager.isSpeedAlertSynching()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // Writes pending changes without name validation; returning false reports the press as not
        // consumed.
        addOrUpdateNewSpeedAlertDefinition();
        return false;
    }

    /**
     * Casts without a check, so this fragment must be hosted by a SpeedAlertMainFragment.
     */
    private SpeedAlertMainFragment parentFragment() {
        return (SpeedAlertMainFragment) getParentFragment();
    }

    /**
     * Read-only mode disables every input and hides the delete button; editable mode shows delete
     * only for an existing definition.
     */
    private void setEnabledState(boolean enabledState) {
        speedThresholdSlider.setEnabled(enabledState);
        tfRemoteSpeedAlertName.setEnabled(enabledState);
        if (enabledState) {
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
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent keyEvent) {
        // Only the Done action closes the keyboard and drops focus; other actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getActivity(), textfield);
            textfield.clearFocus();
        }
    }

    @Override
    public void textChanged(Textfield textfield, String text) {
        if (!initViews) {
            dirtyModel = true;
        }
    }

    @Click(R.id.btnDeleteRemoteSpeedAlert)
    public void btnDeleteRemoteSpeedAlert() {
        // The dialog title uses the text now in the field, not the stored name.
        final String title = getString(R.string.RSA_Popup_Title_Delete, tfRemoteSpeedAlertName.getTextInput());
        final String msg = getString(R.string.RSA_Popup_Desc_Delete);
        new ConfirmDialog.Builder(getActivity()).setTitle(title).setMessage(msg)
            .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                @Override
                public void run() {
                    // Deletes the selected definition directly, with no save of pending edits.
                    alertsManager.removeSelectedSpeedAlertDefinition();
                    AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
                    parentFragment().popCurrentChildFragment();
                }
            })
            .addButton(R.string.Overall_BTN_Cancel).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
        AndroidUtils.closeKeyboard(getContext(), tfRemoteSpeedAlertName);
        // An invalid name stops the save and keeps the fragment open so the field can show its
        // error.
        ValidationResult nameRes = tfRemoteSpeedAlertName.validate();
        if (nameRes.isNotOk()) {
            return;
        }
        addOrUpdateNewSpeedAlertDefinition();
        updateToolbar();
        parentFragment().popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        // Cancel drops the selection without writing, so a later addOrUpdate call finds null and
        // does nothing.
        alertsManager.setSelectedSpeedAlertDefinition(null);
        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
        parentFragment().popCurrentChildFragment();
    }

    /**
     * Copies the name, speed limit and schedule from the views into the given definition. A slider
     * in miles is converted and rounded to km/h; with the standard mile, 50 on the slider becomes
     * 80.47 and is stored as 80.
     */
    private void updateModelFromUI(SpeedAlertDefinition speedAlertDefinition) {
        int speedLimit;
        String name = tfRemoteSpeedAlertName.getTextInput();
        if (name.isEmpty()) {
            name = preservedName;
        }
        // Removes characters that need four bytes in UTF-8 before the name is stored.
        name = EncodingUtils.filter4ByteEncodedCharacters(name);
        if (unitSpec.isKilometerMetrics()) {
            speedLimit = speedThresholdSlider.getValue();
        } else {
            speedLimit = Math.round(UnitUtils.milesToKilometers(speedThresholdSlider.getValue()));
        }
        speedAlertDefinition.setSpeedLimit(speedLimit);
        speedAlertDefinition.setName(name);

        //time interval
        SimpleSchedule selectedSchedule = selectTimeInterval.getSelectedTimeIntervall();
        //always -> no time schedule? reset all schedules!
        if (selectedSchedule == null) {
            L.i("RSA save -> no schedule (always)");
            speedAlertDefinition.setSimpleSchedule(null);
            speedAlertDefinition.setPeriodicSchedule(null);
        } else {
            // This test must come before the simple branch, because a PeriodicSchedule is also a
            // SimpleSchedule. Only the matching schedule is set; its setter clears the other one.
            if (selectedSchedule instanceof PeriodicSchedule) {
                L.i("RSA save -> periodic schedule");
                speedAlertDefinition.setPeriodicSchedule((PeriodicSchedule) selectedSchedule);
            } else {
                L.i("RSA save -> simple schedule");
                speedAlertDefinition.setSimpleSchedule(selectedSchedule);
            }
        }
    }

    /**
     * Sets up the slider: its maximum depends on the unit at call time, values show as plain
     * integers with the unit label, and any change marks the model dirty.
     */
    private void initSlider(final int speedThreshold) {
        SliderView.SliderConfiguration sliderConfig = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return unitSpec.isKilometerMetrics() ? RSA_MAXIMUM_KMH_SPEED : RSA_MAXIMUM_MPH_SPEED;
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
            public String getUnitText(int value) {
                return unitSpec.speedMetricsUnitString();
            }
        };
        speedThresholdSlider.initialize(sliderConfig);
        speedThresholdSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                dirtyModel = true;
            }
        });
    }

    /**
     * Does nothing unless the fragment or the schedule view is dirty, or if no definition is
     * selected. A new definition is switched on only while the active limit is not reached, then
     * added; an existing one is updated. The selection is cleared afterwards, so a second call
     * returns early.
     */
    private void addOrUpdateNewSpeedAlertDefinition() {
        if (dirtyModel || selectTimeInterval.isModelMarkedDirty()) {
            // This local shadows the field of the same name; this.newDefinition below refers to
            // the fragment argument.
            SpeedAlertDefinition newDefinition = alertsManager.getSelectedSpeedAlertDefinition();
            if (newDefinition == null) {
                return;
            }
            updateModelFromUI(newDefinition);
            if (this.newDefinition) {
                if (!alertsManager.getSpeedAlertDefinitionList().isMaximumNumberOfActiveDefinitionsReached()) {
                    newDefinition.setActive(true);
                }
                alertsManager.addSelectedSpeedAlertDefinition();
            } else {
                alertsManager.updateSelectedSpeedAlertDefinition();
            }
            alertsManager.setSelectedSpeedAlertDefinition(null);
        }
    }
}
