/*
 * Lets the user choose which push notification types the current vehicle sends and how long before
 * departure a plug-not-connected reminder fires, then saves those choices through
 * PushSettingsManager. Cell toggles and slider moves are recorded as pending changes in
 * changedSubscriptions and isDepartureTimerPushSettingChanged, and any pending change swaps the
 * toolbar to Cancel/Sync buttons. Toolbar clicks, the unsaved-changes dialog and sync results
 * arrive as EventBus events, which this fragment receives only between onResume and onPause. After
 * a cancel, a resume or any push-settings data change, the cells are reloaded from the manager's
 * current settings, which clears pending changes. Read mode disables editing while a sync runs or
 * while the system blocks notifications for the app.
 */
package de.tellero.carnet.app.push;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.android.pushservice.PushManager;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.push.event.PushSettingsToolbar;
import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.push.model.Subscription;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushSettingsFragment extends BaseFragment {
    public static final String TAG = PushSettingsFragment.class.getName();

    CheckableTextView tvPushSpeedAlert;

    CheckableTextView tvPushGeoFence;

    TextView tvPushNotAvailable;

    CheckableTextView tvPushChargingCancelled;

    CheckableTextView tvPushClimaCancelled;

    CheckableTextView tvPushDeparturePlugNotConnected;

    SliderView sliderDeparturePlugWarning;

    TextView tvDeparturePlugWarning;

    HeadlineView headerPushAlarms;

    HeadlineView headerPushChargingAndClima;

    HeadlineView headerPushDepartureTimer;

    /**
     * pushSettingsManager and demonstrator are not assigned in this class; both must be set before
     * onResume, afterViews or any event handler runs, since those dereference them without null
     * checks.
     */
    PushSettingsManager pushSettingsManager;

    Demonstrator demonstrator;

    /**
     * One listener instance serves all five cells and tells them apart by view id in stateChanged.
     */
    private NotificationCheckedChangeListener notificationCheckedChangeListener = new NotificationCheckedChangeListener();

    /*
     * current state of the checkboxes / states for push setting relevant data
     */
    private Map<Subscription.Service, Boolean> changedSubscriptions = new HashMap<>();
    /**
     * Set by the slider listener when the chosen reminder minutes differ from the stored value and
     * reset by updateUiForDepartureTimer; together with changedSubscriptions it decides whether
     * Sync saves anything and whether a back press asks about unsaved changes.
     */
    private boolean isDepartureTimerPushSettingChanged = false;
    // is true if user blocked push notifications in the phone settings
    private boolean isNotificationBlockedByUser = false;
    // read mode is used then push settings are being sync'ed or disabled by user
    private boolean isReadModeEnabled = false;


    @Override
    public void onResume() {
        super.onResume();
        // Because the fragment unregisters in onPause, DataChangedEvents posted while it is paused
        // are not received; the re-read of state below covers that gap.
        EventBus.getDefault().register(this);

        //App is blocked from giving push notifications by user in phone settings
        isNotificationBlockedByUser = !NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        // The block flag must be computed first, since both the warning visibility and the
        // read-mode decision read it.
        setupNotificationsDisabledWarning();
        //read mode if user blocked notifications or we are currently syncing with service
        setReadModeEnabled(isNotificationBlockedByUser || pushSettingsManager.isPushSettingsSyncing());
        //update ui from push settings
        updateUiForSubscriptions();
        // Read mode is set before the subscriptions are applied so the slider's enabled check sees
        // the current mode; both update calls also reset change tracking, so edits made before a
        // pause are discarded.
        updateUiForDepartureTimer();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /*
    * ------------------------------------------------------------------------------------------------------------------
    * Events
    * ------------------------------------------------------------------------------------------------------------------
    */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.registerPushuEvent event){
        // The handler runs on the main thread and only hands registration to the manager.
        pushSettingsManager.registerPushService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Feature visibility is refreshed for every data change, not only push-settings changes,
        // so the cells follow the current vehicle's metadata.
        setupFeatures();
        if (event.isDataChangedForService(Service.PUSH_SETTINGS)) {
            // While a save is still syncing the progress indicator stays, and read mode below
            // likewise stays on until syncing ends.
            if (!pushSettingsManager.isPushSettingsSyncing()) {
                //done syncing, show normal toolbar
                setToolbarProgressIndicatorVisible(false);
            }
            setReadModeEnabled(isNotificationBlockedByUser || pushSettingsManager.isPushSettingsSyncing());
            updateUiForSubscriptions();
            updateUiForDepartureTimer();
            // Reloading the UI discards pending edits, so the Cancel/Sync buttons give way to the
            // default toolbar, which still shows progress if syncing continues.
            setToolbarTwoButtonLayoutVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolbarSyncEvent(PushSettingsToolbar.OkClickedEvent event) {
        // In demo mode only the demo dialog is shown and nothing is saved. The message variant is
        // picked by whether the vehicle's VIN equals "fuel_touareg".
        if (demonstrator.isInDemoMode()) {
            String currentCarNvtw = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isNvtwCar = !"fuel_touareg".equals(currentCarNvtw);
            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(
                            isNvtwCar ?
                                    R.string.MSG_Long_DemoMode_vzt :
                                    R.string.MSG_Long_DemoMode
                    ).show();
            return;
        }
        // When no cell or slider change is pending, nothing is sent and the Sync press only
        // restores the default toolbar.
        boolean anythingChanged = !changedSubscriptions.isEmpty() || isDepartureTimerPushSettingChanged;

        if (anythingChanged) {
            PushSettingsFragment.this.setToolbarProgressIndicatorVisible(true);
            // Editing stays locked until a push-settings DataChangedEvent arrives while the
            // manager is no longer syncing.
            setReadModeEnabled(true);
            // The slider's current reminder is sent even if only subscriptions changed; for
            // example, slider position 4 becomes 180 minutes.
            int pushNotificationReminderTime = sliderToBackendValue(sliderDeparturePlugWarning.getValue());
            pushSettingsManager.savePushSettings(changedSubscriptions, pushNotificationReminderTime);
        } else {
            setToolbarTwoButtonLayoutVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolbarCancelEvent(PushSettingsToolbar.CancelClickedEvent event) {
        // Cancel reloads both the slider and the cells from the manager's stored settings, which
        // also clears the pending-change map and flag.
        updateUiForDepartureTimer();
        updateUiForSubscriptions();
        setToolbarTwoButtonLayoutVisible(false);
    }


    /*
     * ------------------------------------------------------------------------------------------------------------------
     * UI - Click handling / ui initialization
     * ------------------------------------------------------------------------------------------------------------------
     */

    void onClickNotificationsDisabledWarning() {
        // Opens the system notification settings for this app, where the user can lift the block
        // that puts this screen into read mode.
        AndroidUtils.openAppNotificationSettings(getActivity());
    }

    /*
    * ------------------------------------------------------------------------------------------------------------------
    * Activity life-cycle
    * ------------------------------------------------------------------------------------------------------------------
    */

    public void afterViews() {
        setupDepartureWarningSlider();
        setupCheckableTextViews();
        setupFeatures();
        String channelId = ModApp.getInstance().channelId;
        // An empty push channel id leads to all cells being shown unchecked, and registration work
        // is started only if the Baidu push SDK reports push as not enabled.
        if (TextUtils.isEmpty(channelId)) {
            uncheckAllSubscriptions();
            if (!PushManager.isPushEnabled(getContext())) {
                PushManagerUtil.startWork(getContext(), "PushSettingsFragment");
            }
        }
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        event.showTitle(getString(R.string.Settings_Push_TopBar_Title));
        // The progress indicator is included whenever a sync is running, so restoring the default
        // toolbar mid-sync keeps the spinner visible.
        if (pushSettingsManager.isPushSettingsSyncing()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        //Check state between current Ui and model - if anything changed before saving both through sync or cancel?
        boolean areDataChanged = !changedSubscriptions.isEmpty() || isDepartureTimerPushSettingChanged;
        boolean isSyncing = pushSettingsManager.isPushSettingsSyncing();

        // The dialog's confirm and dismiss post the same OkClicked and CancelClicked events as the
        // toolbar buttons, so saving or discarding runs through onToolbarSyncEvent and
        // onToolbarCancelEvent.
        if (areDataChanged && !isSyncing) {
            //If yes, show "are you sure you want to close without saving" dialog
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new PushSettingsToolbar.OkClickedEvent())
                    .withDismissActionEvent(new PushSettingsToolbar.CancelClickedEvent())
                    .show(getContext());
            return true;
        }
        // Returning false leaves the back press unhandled by this fragment, which also happens
        // during a sync even when edits are pending.
        return false;
    }


    /*
     * ------------------------------------------------------------------------------------------------------------------
     * UI - Backend/feature based ui
     * ------------------------------------------------------------------------------------------------------------------
     */

    private void setupDepartureWarningSlider() {
        // The configuration fixes the slider's range, start position and labels; the conversion
        // methods below must use the same half-hour mapping.
        sliderDeparturePlugWarning.initialize(new DepartureSliderConfiguration(getResources()));
        sliderDeparturePlugWarning.setSliderListener(new DepartureSliderListener());
    }

    private void setupCheckableTextViews() {
        // Every toggle on these cells reaches markServiceSubscriptionChanged through the shared
        // listener.
        tvPushSpeedAlert.setCheckedStateChangeListener(notificationCheckedChangeListener);
        tvPushGeoFence.setCheckedStateChangeListener(notificationCheckedChangeListener);
        tvPushChargingCancelled.setCheckedStateChangeListener(notificationCheckedChangeListener);
        tvPushClimaCancelled.setCheckedStateChangeListener(notificationCheckedChangeListener);
        tvPushDeparturePlugNotConnected.setCheckedStateChangeListener(notificationCheckedChangeListener);
    }

    /**
     * Shows a warning with a highlighted link to the phone settings
     * if the user has blocked notifications for the application.
     */
    private void setupNotificationsDisabledWarning() {
        // Visibility follows the flag computed in onResume, but the warning text is rebuilt on
        // every call.
        tvPushNotAvailable.setVisibility(isNotificationBlockedByUser ? View.VISIBLE : View.GONE);
        String phoneSettingsLink = getString(R.string.Settings_Link_Phonesettings);
        // The link text is inserted into the warning as a format argument and then colored
        // separately.
        String warningString = getString(R.string.Settings_Push_Desc_Unsupported, phoneSettingsLink);

        final int linkColor = getResources().getColor(R.color.t3);
        final Spannable textResult;
        // Chinese and other locales use different StringUtils coloring routines; both get a space
        // as the delimiter character and the link color.
        if (AndroidUtils.isZh(getContext())) {
            textResult = StringUtils.applyColorBetweenCharacters(warningString, ' ', linkColor);
            tvPushNotAvailable.setText(textResult);
        } else {
            textResult = StringUtils.applyColorBetweenCharactersEN(warningString, ' ', linkColor);
            tvPushNotAvailable.setText(textResult);
        }
    }

    /**
     * enable/disable new push relevant feature
     */
    private void setupFeatures() {
        // The current vehicle is looked up on each call, so visibility reflects whichever vehicle
        // is selected at that moment.
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        boolean theftAlertPushEnabled = vehicleMetadata.getFeatureAntiTheftAlert().isEnabled();
        boolean speedAlertPushEnabled = vehicleMetadata.getFeatureSpeedAlert().isEnabled();
        boolean geofenceAlertPushEnabled = vehicleMetadata.getFeatureGeofenceAlert().isEnabled();
        // The alarm header also counts the anti-theft feature, so it can be visible while neither
        // alarm cell is shown.
        boolean showPushAlarmGroup = theftAlertPushEnabled || speedAlertPushEnabled || geofenceAlertPushEnabled;


        boolean chargingPushEnabled = vehicleMetadata.getFeatureBatteryCharging().isEnabled();
        boolean climaterPushEnabled = vehicleMetadata.getFeatureClimater().isEnabled();
        boolean showPushChargingAndClimaGroup = chargingPushEnabled || climaterPushEnabled;

        boolean departureTimerPushEnabled = vehicleMetadata.getFeatureDepartureTimer().isEnabled();
        boolean showPushDepartureTimerGroup = departureTimerPushEnabled;

        vehicleMetadata.getFeatureAuxHeating().isEnabled();

        //Alarm feature
        tvPushSpeedAlert.setVisibility(speedAlertPushEnabled ? View.VISIBLE : View.GONE);
        tvPushGeoFence.setVisibility(geofenceAlertPushEnabled ? View.VISIBLE : View.GONE);
        headerPushAlarms.setVisibility(showPushAlarmGroup ? View.VISIBLE : View.GONE);

        //Charging and climatisation feature
        tvPushChargingCancelled.setVisibility(chargingPushEnabled ? View.VISIBLE : View.GONE);
        tvPushClimaCancelled.setVisibility(climaterPushEnabled ? View.VISIBLE : View.GONE);
        headerPushChargingAndClima.setVisibility(showPushChargingAndClimaGroup ? View.VISIBLE : View.GONE);

        //Departure timer feature
        tvPushDeparturePlugNotConnected.setVisibility(departureTimerPushEnabled ? View.VISIBLE : View.GONE);
        headerPushDepartureTimer.setVisibility(showPushDepartureTimerGroup ? View.VISIBLE : View.GONE);
        // The slider and its label are hidden together with the departure cell; their enabled
        // state is handled separately by the subscription and read-mode code.
        sliderDeparturePlugWarning.setVisibility(departureTimerPushEnabled ? View.VISIBLE : View.GONE);
        tvDeparturePlugWarning.setVisibility(departureTimerPushEnabled ? View.VISIBLE : View.GONE);
    }

    /*
     * ------------------------------------------------------------------------------------------------------------------
     * UI - State based ui
     * ------------------------------------------------------------------------------------------------------------------
     */

    /**
     * updates ui to show current push subscriptions state.Enables/checks cell/group if
     * a subscription for this category/service was found
     */
    private void updateUiForSubscriptions() {
        // Cells are reset first, the pending map is cleared, then cells are checked from the
        // stored settings, so the stored settings become the new baseline for change tracking.
        uncheckAllSubscriptions();
        changedSubscriptions.clear();
        setCheckableTextViewsCheckedStatesForSubscriptions(pushSettingsManager.getCurrentPushSettings());
    }

    /**
     * updates ui to show current state of the timer service. Takes backend based timer time and scales to slider interval.
     */
    private void updateUiForDepartureTimer() {
        isDepartureTimerPushSettingChanged = false;
        DepartureTimerPushSettings model = pushSettingsManager.getCurrentPushSettings().getDepartureTimerReminderPushSettings();
        // Stored minutes are scaled to slider steps; for example, 180 minutes gives position 4.
        int sliderValue = backendToSliderValue(model.getConnectPlugTimerNotify());
        sliderDeparturePlugWarning.setValue(sliderValue);
    }

    /**
     * either user blocked notifications in the settings or we are currently disabling/enabling services through backend -> disable all cells
     */
    private void setReadModeEnabled(boolean readModeEnabled) {
        // The flag is kept so later subscription updates can keep the slider disabled while read
        // mode is on.
        isReadModeEnabled = readModeEnabled;
        tvPushSpeedAlert.setEnabled(!readModeEnabled);
        tvPushGeoFence.setEnabled(!readModeEnabled);
        tvPushChargingCancelled.setEnabled(!readModeEnabled);
        tvPushClimaCancelled.setEnabled(!readModeEnabled);
        tvPushDeparturePlugNotConnected.setEnabled(!readModeEnabled);
        // This enables the slider whenever read mode is off, even if the departure cell is
        // unchecked; the callers that turn read mode off then call updateUiForSubscriptions, which
        // narrows it.
        sliderDeparturePlugWarning.setEnabled(!readModeEnabled);
        headerPushDepartureTimer.setEnabled(!readModeEnabled);
        headerPushChargingAndClima.setEnabled(!readModeEnabled);
        headerPushAlarms.setEnabled(!readModeEnabled);
    }

    /**
     * checks the cells of the notifications that are active in the given push settings
     */
    private void setCheckableTextViewsCheckedStatesForSubscriptions(PushSettings stateModel) {
        tvPushGeoFence.setChecked(stateModel.isGeoFenceNotificationActive());
        tvPushSpeedAlert.setChecked(stateModel.isSpeedAlertNotificationActive());
        tvPushClimaCancelled.setChecked(stateModel.isClimaNotificationActive());
        tvPushChargingCancelled.setChecked(stateModel.isBatteryChargeNotificationActive());
        tvPushDeparturePlugNotConnected.setChecked(stateModel.isTimerProgrammingNotificationActive());

        // The slider and label are usable only when read mode is off and the departure reminder is
        // active; an active reminder during a sync still leaves them disabled.
        sliderDeparturePlugWarning.setEnabled(!isReadModeEnabled && stateModel.isTimerProgrammingNotificationActive());
        tvDeparturePlugWarning.setEnabled(!isReadModeEnabled && stateModel.isTimerProgrammingNotificationActive());
    }

    /**
     * removes checked state from all checkable text views and disables slider
     */
    private void uncheckAllSubscriptions() {
        tvPushSpeedAlert.setChecked(false);
        tvPushGeoFence.setChecked(false);
        tvPushChargingCancelled.setChecked(false);
        tvPushClimaCancelled.setChecked(false);
        tvPushDeparturePlugNotConnected.setChecked(false);
        // Slider and label are disabled because the departure cell they belong to is now
        // unchecked.
        sliderDeparturePlugWarning.setEnabled(false);
        tvDeparturePlugWarning.setEnabled(false);
    }


    /*
     * ------------------------------------------------------------------------------------------------------------------
     * Push service data manipulation
     * ------------------------------------------------------------------------------------------------------------------
     */

    /**
     * converts slider value to backend value.
     */
    private int sliderToBackendValue(int sliderValue) {
        // Timer Interval in backend in minutes, slider in h step 0.5
        return (int) ((sliderValue + 2f) / 2f * 60f);
    }

    /**
     * Inverse of sliderToBackendValue, which maps position p to (p + 2) / 2 * 60 minutes, so 0
     * gives 60 and 10 gives 360. Here minutes / 60 * 2 - 2 is truncated: 90 gives 1 and 360 gives
     * 10, 100 gives 1.33 and becomes 1, and values under 60 go negative, e.g. 0 gives -2.
     */
    private int backendToSliderValue(int backendValue) {
        return (int) (((float) backendValue / 60f) * 2f - 2f);
    }


    /**
     * Shows that we have changes (set checked reflects inverse function)
     * If "changed" element is not on list: add it
     * If "changed" element is on list: remove it
     */
    private void markServiceSubscriptionChanged(Subscription.Service service, boolean checked) {
        // A second toggle of the same cell removes its entry instead of storing it, so the map
        // keeps only services whose checked state should change, each with the requested new
        // state.
        if (!changedSubscriptions.containsKey(service)) {
            changedSubscriptions.put(service, checked);
        } else {
            changedSubscriptions.remove(service);
        }
        // The Cancel/Sync toolbar is shown after every toggle, including one that leaves the map
        // empty.
        setToolbarTwoButtonLayoutVisible(true);
    }

    private void setDepartureTimerPushSettingChanged(boolean isChanged) {
        isDepartureTimerPushSettingChanged = isChanged;
        // The buttons are shown even when isChanged is false, for example after the slider is
        // moved back to the stored value.
        setToolbarTwoButtonLayoutVisible(true);
    }

    private void setToolbarTwoButtonLayoutVisible(boolean visible) {

        if (visible) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel), new PushSettingsToolbar.CancelClickedEvent(),
                            getString(R.string.Overall_BTN_Sync), new PushSettingsToolbar.OkClickedEvent())
            );
        } else {
            updateToolbar(); // restore the default toolbar
        }
    }

    private void setToolbarProgressIndicatorVisible(boolean visible) {
        // Posts a complete toolbar configuration each time, with the spinner only in the visible
        // case; unlike updateToolbar, it does not consult the sync state.
        if (visible) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showProgress()
                    .showTitle(getString(R.string.Settings_Push_TopBar_Title))
            );
        } else {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.Settings_Push_TopBar_Title))
            );
        }
    }


    /*
     * ------------------------------------------------------------------------------------------------------------------
     * Inner class help classes
     * ------------------------------------------------------------------------------------------------------------------
     */

    private class DepartureSliderListener implements SliderView.SliderListener {
        @Override
        public void onValueChanged(int value) {
            //catch change
            int currentBackendValue = PushSettingsFragment.this.pushSettingsManager.getCurrentPushSettings().getDepartureTimerReminderPushSettings().getConnectPlugTimerNotify();
            // This holds minutes converted from the slider position, so both sides of the
            // comparison are backend minutes; stored 180 with position 4 counts as unchanged,
            // while a stored 100 never matches any position because positions give multiples of 30
            // from 60 to 360.
            int currentSliderValue = sliderToBackendValue(value);
            PushSettingsFragment.this.setDepartureTimerPushSettingChanged(currentBackendValue != currentSliderValue);
        }
    }

    private class NotificationCheckedChangeListener implements CheckedStateChangeListener {

        @Override
        public boolean stateChangeAllowed(View checkedView, boolean currentState) {
            // Toggles are never vetoed here.
            return true;
        }

        @Override
        public void stateChanged(View checkedView, boolean newState) {
            // Cells are identified by view id, and a view with any other id is ignored.
            switch (checkedView.getId()) {
                case R.id.tvPushGeoFence:
                    markServiceSubscriptionChanged(Subscription.Service.GEO_FENCE, newState);
                    break;
                case R.id.tvPushSpeedAlert:
                    markServiceSubscriptionChanged(Subscription.Service.SPEED_ALERT, newState);
                    break;
                case R.id.tvPushChargingCancelled:
                    markServiceSubscriptionChanged(Subscription.Service.CHARGING, newState);
                    break;
                case R.id.tvPushClimaCancelled:
                    markServiceSubscriptionChanged(Subscription.Service.CLIMA, newState);
                    break;
                case R.id.tvPushDeparturePlugNotConnected:
                    markServiceSubscriptionChanged(Subscription.Service.DEPARTURE_TIMER, newState);
                    // The slider follows the departure cell's new state directly, without checking
                    // read mode.
                    sliderDeparturePlugWarning.setEnabled(newState);
                    tvDeparturePlugWarning.setEnabled(newState);
                    break;
            }
        }
    }

    /**
     * configuration for the departure reminder slider:
     * slider values 0 to 10 map to 1 h to 6 h in 0.5 h steps, initial value 4 (3 h)
     */
    private static class DepartureSliderConfiguration implements SliderView.SliderConfiguration {
        /**
         * The unit label is formatted once from resources and reused for every slider value.
         */
        private final String UNIT_TEXT;

        DepartureSliderConfiguration(Resources resources) {
            this.UNIT_TEXT = resources.getString(R.string.Settings_Push_Slider_Timer, resources.getString(R.string.Overall_Units_85));
        }

        @Override
        public int getMaxValue() {
            // With half-hour steps and the offset of 2 used in all conversions, position 0 is one
            // hour and position 10 is six hours.
            return 10;
        }

        @Override
        public int getInitialValue() {
            // Position 4 corresponds to 3 h, which sliderToBackendValue turns into 180 minutes.
            return 4;
        }

        @Override
        public String getTextForValue(int progress) {
            // Uses the same formula as sliderToBackendValue; for example, progress 3 gives 2.5 h,
            // which becomes 150 minutes before formatting.
            float floatTime = ((float) progress + 2f) / 2f;
            long min = (long) (floatTime * 60f);
            return FormatUtils.getTimeStringFromMinutes(min);
        }

        @Override
        public String getUnitText(int value) {
            // The value is ignored, so every position shows the same unit text.
            return UNIT_TEXT;
        }
    }


}
