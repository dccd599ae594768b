/*
 * Edits one speed alert definition: its name, its speed threshold on a slider and its time
 * schedule. The definition being edited is whatever AlertsManager holds as the selected one. Edits
 * set a dirty flag, and addOrUpdateNewSpeedAlertDefinition writes them back through the manager
 * only when that flag or the schedule view's own flag is set. This happens on back press or on the
 * toolbar's save event, and the selection is cleared afterwards. EventBus delivers the toolbar's
 * Cancel and Next events; the fragment registers in onResume and unregisters in onPause.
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
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.UnitUtils;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.old_cn_a_fragment_rsa_edit)
public class CnSpeedAlertEditFragment extends BaseFragment implements Textfield.TextfieldListener {

    /**
     * Slider upper bounds. The kilometre value is used when unitSpec reports kilometre metrics;
     * otherwise the mile value is used.
     */
    private static final int RSA_MAXIMUM_KMH_SPEED = 160;
    private static final int RSA_MAXIMUM_MPH_SPEED = 99;

    public static final String TAG = CnSpeedAlertEditFragment.class.getSimpleName();

    /**
     * When true, the delete button is hidden, the model counts as dirty from onResume on, the
     * toolbar shows Cancel and Next, and saving adds a definition instead of updating one.
     */
    @FragmentArg
    boolean newDefinition;

    @ViewById
    ScrollView scrollView;

    @ViewById
    Textfield tfRemoteSpeedAlertName;

    @ViewById
    SelectTimeIntervalView selectTimeInterval;

    @ViewById
    Button btnDeleteRemoteSpeedAlert;

    @ViewById
    SliderView speedThresholdSlider;

    @ViewById
    LinearLayout speedAlertContainer;

    @Bean
    AlertsManager alertsManager;

    @Bean
    UnitSpec unitSpec;

    /**
     * Set only for the duration of init, so text changes caused by filling in the stored name do
     * not mark the model dirty.
     */
    private boolean initViews;
    private boolean dirtyModel;
    /**
     * The name loaded in init. It is restored on save if the user left the field empty.
     */
    private String preservedName = "";

    @AfterViews
    void init() {
        // Must come before setTextInput below, which would otherwise fire textChanged and set
        // dirtyModel.
        initViews = true;
        SpeedAlertDefinition speedAlertDefinition = alertsManager.getSelectedSpeedAlertDefinition();
        String name = speedAlertDefinition.getName();
        preservedName = name;
        tfRemoteSpeedAlertName.setTextInput(name);
        tfRemoteSpeedAlertName.setTextfieldListener(this);
        // Special-character and max-length (255) checks run as the user types. The min-length (1)
        // check is manual and only runs from validate() in the save event handler.
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        tfRemoteSpeedAlertName.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        tfRemoteSpeedAlertName.requestFocus();

        // The stored limit is passed through unitSpec.distanceValue for display and rounded,
        // because the slider works in whole numbers.
        float speedLimit = unitSpec.distanceValue(speedAlertDefinition.getSpeedLimit());
        int rounded = Math.round(speedLimit);

        initSlider(rounded);

        // A simple schedule is checked before a periodic one. With neither set, the no-argument
        // bind is used.
        if (speedAlertDefinition.isSimpleSchedule()) {
            selectTimeInterval.bind(speedAlertDefinition.getSimpleSchedule());
        } else if (speedAlertDefinition.isPeriodicSchedule()) {
            selectTimeInterval.bind(speedAlertDefinition.getPeriodicSchedule());
        } else {
            selectTimeInterval.bind();
        }

        if (newDefinition) {
            btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
        }

        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        speedAlertContainer.setLayoutTransition(lt);
        initViews = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // In flight or garage mode the fragment leaves for the main menu and skips the rest. It
        // has already registered with EventBus, so onPause still has a matching unregister.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }
        // If the speed alert feature is deactivated, the selection is cleared and this screen is
        // popped.
        if (alertsManager.isSpeedAlertDeactivated()) {
            alertsManager.setSelectedSpeedAlertDefinition(null);
            parentFragment().popCurrentChildFragment();
        } else {
            if (newDefinition) {
                // Forces a new definition to be saved even if the user changes nothing.
                dirtyModel = true;
                btnDeleteRemoteSpeedAlert.setVisibility(View.GONE);
            }

            // Read mode disables every input.
            setEnabledState(!alertsManager.isSpeedAlertReadMode());
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, mirroring the registration made after super.onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();

        if (newDefinition) {
            // The two toolbar buttons post CancelClickedEvent and SpeedAlertDefinitionsSavedEvent,
            // which this fragment handles in its two onEvent methods.
            toolbarEvent.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Splitview_BTN_Next), new SpeedAlertDefinitionsSavedEvent());
        } else {
            toolbarEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSA_TopBar_Title));
        }

        // Adds a progress indicator while the manager reports a sync in progress.
        if (alertsManager.isSpeedAlertSynching()) {
            toolbarEvent.showProgress();
        }
        EventBus.getDefault().post(toolbarEvent);
    }

    @Override
    public boolean handleBackPress() {
        // Back navigation saves pending edits without running the validators, then returns false,
        // leaving the back press to the caller.
        addOrUpdateNewSpeedAlertDefinition();
        return false;
    }

    private CnSpeedAlertMainFragment parentFragment() {
        return (CnSpeedAlertMainFragment) getParentFragment();
    }

    /**
     * Toggles the slider, name field and schedule view together. The delete button is shown only
     * when editing is enabled and the definition already exists.
     */
    private void setEnabledState(boolean enabled) {
        speedThresholdSlider.setEnabled(enabled);
        tfRemoteSpeedAlertName.setEnabled(enabled);

        if (enabled) {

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
    public void onTextfieldAction(Textfield source, int actionId, KeyEvent event) {
        // Only the Done action closes the keyboard and clears focus; other IME actions are
        // ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getActivity(), source);
            source.clearFocus();
        }
    }

    @Override
    public void textChanged(Textfield source, String text) {
        // Ignores changes made while init is filling the field.
        if (!initViews) {
            dirtyModel = true;
        }
    }

    @Click
    public void btnDeleteRemoteSpeedAlert() {
        // The dialog title includes the name currently typed in the field, not the stored one.
        String title = getString(R.string.RSA_Popup_Title_Delete, tfRemoteSpeedAlertName.getTextInput());
        String message = getString(R.string.RSA_Popup_Desc_Delete);

        new ConfirmDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        // Removal and pop happen only if the delete button is confirmed; the
                        // cancel button just closes the dialog.
                        alertsManager.removeSelectedSpeedAlertDefinition();
                        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
                        parentFragment().popCurrentChildFragment();
                    }
                }).addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {

        AndroidUtils.closeKeyboard(getContext(), tfRemoteSpeedAlertName);
        // Runs all validators, including the manual min-length check. If any fails, the user stays
        // on this screen with nothing saved.
        ValidationResult result = tfRemoteSpeedAlertName.validate();
        if (result.isNotOk()) {
            return;
        }

        addOrUpdateNewSpeedAlertDefinition();

        // Refreshes the toolbar after saving, which may now show the manager's sync progress,
        // before leaving the screen.
        updateToolbar();
        parentFragment().popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        // Clears the selection without saving, so any edits are dropped.
        alertsManager.setSelectedSpeedAlertDefinition(null);
        AndroidUtils.closeKeyboard(getActivity(), tfRemoteSpeedAlertName);
        parentFragment().popCurrentChildFragment();
    }

    /**
     * Copies name, speed and schedule from the UI into the given definition.
     */
    private void updateModelFromUI(SpeedAlertDefinition speedAlertDefinition) {
        String alertName = tfRemoteSpeedAlertName.getTextInput();

        // An emptied name falls back to the name loaded in init. On the save path the min-length
        // validator blocks an empty name first, so this matters for back presses.
        if (alertName.isEmpty()) {
            alertName = preservedName;
        }

        // Strips characters that need four bytes in UTF-8 before the name is stored.
        alertName = EncodingUtils.filter4ByteEncodedCharacters(alertName);

        int speedLimit;
        // The limit is stored in kilometres. In mile mode the slider value is converted and
        // rounded, for example a converted 96.56 becomes 97.
        if (unitSpec.isKilometerMetrics()) {
            speedLimit = speedThresholdSlider.getValue();
        } else {
            speedLimit = Math.round(UnitUtils.milesToKilometers(speedThresholdSlider.getValue()));
        }

        speedAlertDefinition.setSpeedLimit(speedLimit);
        speedAlertDefinition.setName(alertName);

        SimpleSchedule selectedTimeIntervall = selectTimeInterval.getSelectedTimeIntervall();
        // A null interval means no schedule, so both schedule kinds are cleared.
        if (selectedTimeIntervall == null) {
            L.i("RSA save -> no schedule (always)");
            speedAlertDefinition.setSimpleSchedule(null);
            speedAlertDefinition.setPeriodicSchedule(null);
        } else if (selectedTimeIntervall instanceof PeriodicSchedule) {
            L.i("RSA save -> periodic schedule");
            speedAlertDefinition.setPeriodicSchedule((PeriodicSchedule) selectedTimeIntervall);
        } else {
            L.i("RSA save -> simple schedule");
            speedAlertDefinition.setSimpleSchedule(selectedTimeIntervall);
        }
    }

    /**
     * Sets the slider's range from 0 up to the unit-dependent maximum, starting at the given
     * rounded value. It shows plain integers with the current speed unit.
     */
    private void initSlider(int speedThreshold) {
        SliderView.SliderConfiguration sliderConfiguration = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                if (unitSpec.isKilometerMetrics()) {
                    return RSA_MAXIMUM_KMH_SPEED;
                } else {
                    return RSA_MAXIMUM_MPH_SPEED;
                }
            }

            @Override
            public int getInitialValue() {
                return speedThreshold;
            }

            @Override
            public String getTextForValue(int val) {
                return String.valueOf(val);
            }

            @Override
            public String getUnitText(int currentValue) {
                return unitSpec.speedMetricsUnitString();
            }
        };

        speedThresholdSlider.initialize(sliderConfiguration);
        speedThresholdSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int currentValue) {
                // Any slider movement counts as an edit.
                dirtyModel = true;
            }
        });
    }

    private void addOrUpdateNewSpeedAlertDefinition() {
        // Nothing is written unless this fragment or the schedule view recorded a change.
        if (!dirtyModel && !selectTimeInterval.isModelMarkedDirty()) {
            return;
        }

        SpeedAlertDefinition speedAlertDefinition = alertsManager.getSelectedSpeedAlertDefinition();
        // The selection may already have been cleared by cancel, delete or an earlier save. In
        // that case there is nothing to write.
        if (speedAlertDefinition == null) {
            return;
        }

        updateModelFromUI(speedAlertDefinition);

        if (newDefinition) {
            // A new definition is switched on only while the active-definition limit is not yet
            // reached. Otherwise it is added inactive.
            boolean maximumNumberOfActiveDefinitionsReached = alertsManager.getSpeedAlertDefinitionList().isMaximumNumberOfActiveDefinitionsReached();
            if (!maximumNumberOfActiveDefinitionsReached) {
                speedAlertDefinition.setActive(true);
            }
            alertsManager.addSelectedSpeedAlertDefinition();

        } else {
            alertsManager.updateSelectedSpeedAlertDefinition();
        }
        // Clearing the selection makes a repeated call, such as a back press after saving, return
        // at the null check above.
        alertsManager.setSelectedSpeedAlertDefinition(null);
    }
}
