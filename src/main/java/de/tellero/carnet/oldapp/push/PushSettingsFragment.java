/*
 * Shows a vehicle's push notification settings as toggle rows plus a slider for the plug reminder
 * lead time, and sends edits to PushSettingsManager. Feature flags from the current vehicle's
 * metadata decide which rows and section headers are visible. A toggle change is recorded in
 * changedSubscriptions, and a slider move sets isDepartureTimerPushSettingChanged. Either one
 * switches the toolbar to a Cancel/Sync pair, whose events come back through EventBus just like
 * those from the unsaved-changes dialog shown on back press. Sync hands the pending edits to the
 * manager and locks the controls until a DataChangedEvent for push settings arrives, and the UI is
 * then rebuilt from the manager's current settings.
 */
package de.tellero.carnet.oldapp.push;

import android.content.res.Resources;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.push.event.PushSettingsToolbar;
import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.push.model.Subscription;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushSettingsFragment extends BaseFragment {

	public static final String TAG = PushSettingsFragment.class.getName();

	/**
	 * Not assigned in this class, but onResume, updateToolbar and the event handlers dereference
	 * it, so it must be set before the fragment resumes.
	 */
	PushSettingsManager pushSettingsManager;

	/**
	 * These view fields are used without null checks by afterViews and the lifecycle methods, so
	 * they must be bound before afterViews runs.
	 */
	HeadlineView headerPushAlarms;

	CheckableTextView tvPushAntiTheft;

	CheckableTextView tvPushSpeedAlert;

	CheckableTextView tvPushGeoFence;

	HeadlineView headerPushChargingAndClima;

	CheckableTextView tvPushChargingCancelled;

	CheckableTextView tvPushClimaCancelled;

	CheckableTextView tvPushDeparturePlugNotConnected;

	/**
	 * Enabled only while the plug reminder row is checked and read mode is off;
	 * setCheckableTextViewsCheckedStatesForSubscriptions and the checked listener enforce this.
	 */
	SliderView sliderDeparturePlugWarning;

	TextView tvDeparturePlugWarning;

	HeadlineView headerPushDepartureTimer;

	CheckableTextView tvPushHeatingCancelled;

	HeadlineView headerPushHeating;

	TextView tvPushNotAvailable;

	private NotificationCheckedChangeListener notificationCheckedChangeListener = new NotificationCheckedChangeListener();
	/**
	 * Pending toggle edits keyed by service, each holding the new checked state; emptied whenever
	 * the UI is reset from the manager, and passed as-is on Sync.
	 */
	private Map<Subscription.Service, Boolean> changedSubscriptions = new HashMap<>();

	/**
	 * True when the slider position, converted to minutes, differs from the manager's stored
	 * reminder minutes.
	 */
	private boolean isDepartureTimerPushSettingChanged = false;

	/**
	 * When true, the warning text is shown and read mode stays on through every reset.
	 */
	private boolean isNotificationBlockedByUser = false;

	/**
	 * Read by setCheckableTextViewsCheckedStatesForSubscriptions so that a reset cannot re-enable
	 * the slider while the controls are locked.
	 */
	private boolean isReadModeEnabled = false;

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means the @Subscribe handlers only receive
		// events while the fragment is resumed.
		EventBus.getDefault().register(this);

		// Checked on every resume, so a change made in the system notification settings is picked
		// up when the user returns.
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
		isNotificationBlockedByUser = !notificationManagerCompat.areNotificationsEnabled();

		setupNotificationsDisabledWarning();

		boolean issyncing = isNotificationBlockedByUser || pushSettingsManager.isPushSettingsSyncing();
		// Read mode must be set before the two updates below, because the subscription update
		// reads isReadModeEnabled to decide whether the slider may be enabled.
		setReadModeEnabled(issyncing);

		// Both updates discard pending edits, so unsaved changes do not survive a pause and
		// resume.
		updateUiForSubscriptions();
		updateUiForDepartureTimer();
	}


	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		final ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
		event.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
		event.showTitle(getString(R.string.Settings_Push_TopBar_Title));

		if (pushSettingsManager.isPushSettingsSyncing()) {
			event.showProgress();
		}

		EventBus.getDefault().post(event);
	}

	@Override
	public boolean handleBackPress() {
		boolean isDirty = !changedSubscriptions.isEmpty() || isDepartureTimerPushSettingChanged;
		// Back is consumed only when edits are pending and no sync is running; while the manager
		// is syncing, the dialog is skipped and back proceeds.
		if (isDirty && !pushSettingsManager.isPushSettingsSyncing()) {
			// The dialog posts the same events as the toolbar's Sync and Cancel buttons, so the
			// handlers below apply whichever choice the user makes.
			new UnsavedChangesGuardianDialog()
					.withConfirmActionEvent(new PushSettingsToolbar.OkClickedEvent())
					.withDismissActionEvent(new PushSettingsToolbar.CancelClickedEvent())
					.show(getContext());

			return true;
		}
		return false;
	}

	/**
	 * Attaches the listeners and sets row visibility; it touches every view field.
	 */
	public void afterViews() {
		setupDepartureWarningSlider();
		setupCheckableTextViews();
		setupFeatures();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Runs for every data change, not only push settings, so row visibility follows the
		// vehicle metadata whenever it changes.
		setupFeatures();
		if (event.isDataChangedForService(Service.PUSH_SETTINGS)) {

			if (!pushSettingsManager.isPushSettingsSyncing()) {
				// The progress indicator is hidden only once the manager reports that it is no
				// longer syncing.
				setToolbarProgressIndicatorVisible(false);
			}
			setReadModeEnabled(isNotificationBlockedByUser || pushSettingsManager.isPushSettingsSyncing());

			updateUiForSubscriptions();
			updateUiForDepartureTimer();

			// The reset above leaves nothing pending; going through updateToolbar also shows
			// progress again if a sync is still running.
			setToolbarTwoButtonLayoutVisible(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onToolbarSyncEvent(PushSettingsToolbar.OkClickedEvent event) {
		boolean isAnyDataChanged = !changedSubscriptions.isEmpty() || isDepartureTimerPushSettingChanged;

		// Nothing is pending, for example after a row was toggled twice, so the toolbar is
		// restored without contacting the manager.
		if (!isAnyDataChanged) {
			setToolbarTwoButtonLayoutVisible(false);
			return;
		}

		setToolbarProgressIndicatorVisible(true);
		// Locks the controls until the push-settings DataChangedEvent, which lifts read mode once
		// syncing ends, unless notifications are blocked.
		setReadModeEnabled(true);
		// The slider value is sent even when only subscriptions changed; for example, position 4
		// sends 180 minutes.
		int departureSliderValue = sliderToBackendValue(sliderDeparturePlugWarning.getValue());
		pushSettingsManager.savePushSettings(changedSubscriptions, departureSliderValue);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onToolbarCancelEvent(PushSettingsToolbar.CancelClickedEvent event) {
		// Cancel reverts both the slider and the toggles by reloading them from the manager's
		// stored settings.
		updateUiForDepartureTimer();
		updateUiForSubscriptions();
		setToolbarTwoButtonLayoutVisible(false);
	}

	void onClickNotificationsDisabledWarning() {
		AndroidUtils.openAppNotificationSettings(getActivity());
	}

	private void setupDepartureWarningSlider() {
		sliderDeparturePlugWarning.initialize(new DepartureSliderConfiguration(getResources()));
		sliderDeparturePlugWarning.setSliderListener(new DepartureSliderListener());
	}

	private void setupCheckableTextViews() {
		tvPushAntiTheft.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushSpeedAlert.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushGeoFence.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushChargingCancelled.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushClimaCancelled.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushDeparturePlugNotConnected.setCheckedStateChangeListener(notificationCheckedChangeListener);
		tvPushHeatingCancelled.setCheckedStateChangeListener(notificationCheckedChangeListener);
	}

	private void setupNotificationsDisabledWarning() {
		tvPushNotAvailable.setVisibility(isNotificationBlockedByUser ? View.VISIBLE : View.GONE);

		String phoneSettingsLink = getString(R.string.Settings_Link_Phonesettings);
		String warningString = getString(R.string.Settings_Push_Desc_Unsupported, phoneSettingsLink);
		int linkColor = getResources().getColor(R.color.t3);

		// Passes the double-quote character and linkColor to
		// StringUtils.applyColorBetweenCharacters.
		Spannable textResult = StringUtils.applyColorBetweenCharacters(warningString, '"', linkColor);

		tvPushNotAvailable.setText(textResult);
	}

	private void setupFeatures() {
		final VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();

		boolean isAntiTheftEnabled = metadata.getFeatureAntiTheftAlert().isEnabled();
		boolean isSpeedAlertEnabled = metadata.getFeatureSpeedAlert().isEnabled();
		boolean isGeoFenceEnabled = metadata.getFeatureGeofenceAlert().isEnabled();
		// A section header is shown when at least one of its rows is visible; the comfort header
		// below follows the same rule.
		boolean isAnyNotificationEnabled = isAntiTheftEnabled || isSpeedAlertEnabled || isGeoFenceEnabled;

		boolean isBatteryChargingEnabled = metadata.getFeatureBatteryCharging().isEnabled();
		boolean isClimaterEnabled = metadata.getFeatureClimater().isEnabled();
		boolean isAnyComfortFeatureEnabled = isBatteryChargingEnabled || isClimaterEnabled;

		boolean isDepartureTimerEnabled = metadata.getFeatureDepartureTimer().isEnabled();
		boolean isAuxHeatingEEnabled = metadata.getFeatureAuxHeating().isEnabled();

		tvPushAntiTheft.setVisibility(isAntiTheftEnabled ? View.VISIBLE : View.GONE);
		tvPushSpeedAlert.setVisibility(isSpeedAlertEnabled ? View.VISIBLE : View.GONE);
		tvPushGeoFence.setVisibility(isGeoFenceEnabled ? View.VISIBLE : View.GONE);
		headerPushAlarms.setVisibility(isAnyNotificationEnabled ? View.VISIBLE : View.GONE);

		tvPushChargingCancelled.setVisibility(isBatteryChargingEnabled ? View.VISIBLE : View.GONE);
		tvPushClimaCancelled.setVisibility(isClimaterEnabled ? View.VISIBLE : View.GONE);
		headerPushChargingAndClima.setVisibility(isAnyComfortFeatureEnabled ? View.VISIBLE : View.GONE);

		//This is Departure time
		tvPushDeparturePlugNotConnected.setVisibility(isDepartureTimerEnabled ? View.VISIBLE : View.GONE);
		// The header, slider and slider label follow the same departure timer flag as the reminder
		// row.
		headerPushDepartureTimer.setVisibility(isDepartureTimerEnabled ? View.VISIBLE : View.GONE);
		sliderDeparturePlugWarning.setVisibility(isDepartureTimerEnabled ? View.VISIBLE : View.GONE);
		tvDeparturePlugWarning.setVisibility(isDepartureTimerEnabled ? View.VISIBLE : View.GONE);

		//This is Parking Heating
		tvPushHeatingCancelled.setVisibility(isAuxHeatingEEnabled ? View.VISIBLE : View.GONE);
		headerPushHeating.setVisibility(isAuxHeatingEEnabled ? View.VISIBLE : View.GONE);
	}

	private void updateUiForSubscriptions() {
		// Unchecks every row, drops pending edits, then applies the manager's stored states.
		uncheckAllSubscriptions();
		changedSubscriptions.clear();
		setCheckableTextViewsCheckedStatesForSubscriptions(pushSettingsManager.getCurrentPushSettings());
	}

	private void updateUiForDepartureTimer() {
		isDepartureTimerPushSettingChanged = false;

		DepartureTimerPushSettings departureTimerPushSettings = pushSettingsManager.getCurrentPushSettings()
				.getDepartureTimerReminderPushSettings();
		// The stored reminder is in minutes and is converted to a slider position.
		int sliderValue = backendToSliderValue(departureTimerPushSettings.getConnectPlugTimerNotify());

		sliderDeparturePlugWarning.setValue(sliderValue);
	}

	/**
	 * Disables every row, header and the slider; the slider's state may be changed again by a
	 * later subscription update.
	 */
	private void setReadModeEnabled(boolean isReadModeEnabled) {
		this.isReadModeEnabled = isReadModeEnabled;

		tvPushAntiTheft.setEnabled(!isReadModeEnabled);
		tvPushSpeedAlert.setEnabled(!isReadModeEnabled);
		tvPushGeoFence.setEnabled(!isReadModeEnabled);

		tvPushChargingCancelled.setEnabled(!isReadModeEnabled);
		tvPushClimaCancelled.setEnabled(!isReadModeEnabled);

		tvPushDeparturePlugNotConnected.setEnabled(!isReadModeEnabled);
		tvPushHeatingCancelled.setEnabled(!isReadModeEnabled);

		sliderDeparturePlugWarning.setEnabled(!isReadModeEnabled);
		headerPushHeating.setEnabled(!isReadModeEnabled);

		headerPushDepartureTimer.setEnabled(!isReadModeEnabled);
		headerPushChargingAndClima.setEnabled(!isReadModeEnabled);
		headerPushAlarms.setEnabled(!isReadModeEnabled);
	}

	private void setCheckableTextViewsCheckedStatesForSubscriptions(PushSettings pushSettings) {
		tvPushAntiTheft.setChecked(pushSettings.isAntiTheftWarningNotificationActive());
		tvPushGeoFence.setChecked(pushSettings.isGeoFenceNotificationActive());
		tvPushSpeedAlert.setChecked(pushSettings.isSpeedAlertNotificationActive());

		tvPushClimaCancelled.setChecked(pushSettings.isClimaNotificationActive());
		tvPushChargingCancelled.setChecked(pushSettings.isBatteryChargeNotificationActive());

		tvPushDeparturePlugNotConnected.setChecked(pushSettings.isTimerProgrammingNotificationActive());

		// The read-mode check is needed because this runs after setReadModeEnabled and would
		// otherwise re-enable a locked slider.
		if (pushSettings.isTimerProgrammingNotificationActive() && !isReadModeEnabled) {
			sliderDeparturePlugWarning.setEnabled(true);
			tvDeparturePlugWarning.setEnabled(true);
		} else {
			sliderDeparturePlugWarning.setEnabled(false);
			tvDeparturePlugWarning.setEnabled(false);
		}

		tvPushHeatingCancelled.setChecked(pushSettings.isAuxHeathingNotificationActive());
	}

	private void uncheckAllSubscriptions() {
		tvPushAntiTheft.setChecked(false);
		tvPushSpeedAlert.setChecked(false);
		tvPushGeoFence.setChecked(false);

		tvPushChargingCancelled.setChecked(false);
		tvPushClimaCancelled.setChecked(false);

		tvPushDeparturePlugNotConnected.setChecked(false);

		// The slider stays disabled here and is re-enabled only by the checked-state rule that
		// follows.
		sliderDeparturePlugWarning.setEnabled(false);
		tvDeparturePlugWarning.setEnabled(false);

		tvPushHeatingCancelled.setChecked(false);
	}

	// Slider steps are half hours, starting at one hour; the backend works in minutes.
	private int sliderToBackendValue(int value) {
		// Position 0 gives 60 minutes, 4 gives (6 / 2) * 60 = 180, and 10 gives 360.
		return (int) (((value + 2) / 2f) * 60);
	}

	private int backendToSliderValue(int connectPlugTimerNotify) {
		// The inverse of sliderToBackendValue: 180 gives 4 and 90 gives 1, while 100 gives 3.33 -
		// 2 = 1.33, which the cast truncates to 1.
		return (int) (((connectPlugTimerNotify / 60f) * 2) - 2);
	}

	// A second change of the same service cancels the pending first one.
	private void markServiceSubscriptionChanged(Subscription.Service service, boolean isEnabled) {
		// Example: switching anti-theft on stores ANTI_THEFT = true, and switching it back off
		// removes the entry, leaving the map as it was.
		if (!changedSubscriptions.containsKey(service)) {
			changedSubscriptions.put(service, isEnabled);
		} else {
			changedSubscriptions.remove(service);
		}
		// Shown even when the removal empties the map; Sync then finds nothing pending and only
		// restores the toolbar.
		setToolbarTwoButtonLayoutVisible(true);
	}

	private void setDepartureTimerPushSettingChanged(boolean isChanged) {
		isDepartureTimerPushSettingChanged = isChanged;
		setToolbarTwoButtonLayoutVisible(true);
	}

	private void setToolbarTwoButtonLayoutVisible(boolean isVisible) {
		if (isVisible) {
			// These buttons post the events handled by onToolbarCancelEvent and
			// onToolbarSyncEvent.
			EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
					.showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel), new PushSettingsToolbar.CancelClickedEvent(),
							getString(R.string.Overall_BTN_Sync), new PushSettingsToolbar.OkClickedEvent())
			);
		} else {
			// Falls back to the standard toolbar, which also brings back the progress indicator if
			// a sync is running.
			updateToolbar();
		}
	}

	private void setToolbarProgressIndicatorVisible(boolean isVisible) {
		if (isVisible) {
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


	private class NotificationCheckedChangeListener implements CheckedStateChangeListener {
		@Override
		public boolean stateChangeAllowed(View view, boolean enabled) {
			// Every toggle is accepted; input is blocked by disabling the views in read mode.
			return true;
		}

		@Override
		public void stateChanged(View view, boolean enabled) {
			// Maps the view id to its service; any other id is ignored.
			switch (view.getId()) {
				case R.id.tvPushAntiTheft:
					markServiceSubscriptionChanged(Subscription.Service.ANTI_THEFT, enabled);
					break;
				case R.id.tvPushGeoFence:
					markServiceSubscriptionChanged(Subscription.Service.GEO_FENCE, enabled);
					break;
				case R.id.tvPushSpeedAlert:
					markServiceSubscriptionChanged(Subscription.Service.SPEED_ALERT, enabled);
					break;
				case R.id.tvPushClimaCancelled:
					markServiceSubscriptionChanged(Subscription.Service.CLIMA, enabled);
					break;
				case R.id.tvPushChargingCancelled:
					markServiceSubscriptionChanged(Subscription.Service.CHARGING, enabled);
					break;
				case R.id.tvPushDeparturePlugNotConnected:
					markServiceSubscriptionChanged(Subscription.Service.DEPARTURE_TIMER, enabled);
					// The plug reminder row also enables or disables the slider and its label at
					// once.
					sliderDeparturePlugWarning.setEnabled(enabled);
					tvDeparturePlugWarning.setEnabled(enabled);
					break;
				case R.id.tvPushHeatingCancelled:
					markServiceSubscriptionChanged(Subscription.Service.AUX_HEATING, enabled);
					break;
			}
		}
	}

	private static class DepartureSliderConfiguration implements SliderView.SliderConfiguration {
		private final String UNIT_TEXT;

		DepartureSliderConfiguration(Resources resources) {
			// Built once, so every slider value shows the same unit text.
			UNIT_TEXT = resources.getString(R.string.Settings_Push_Slider_Timer, resources.getString(R.string.Overall_Units_85));
		}

		@Override
		public int getMaxValue() {
			// Under the half-hour rule, the top position 10 corresponds to 360 minutes.
			return 10;
		}

		@Override
		public int getInitialValue() {
			// Position 4 corresponds to 180 minutes.
			return 4;
		}

		@Override
		public String getTextForValue(int value) {
			// Uses the same formula as sliderToBackendValue but keeps a long for FormatUtils; for
			// example, 3 gives 2.5 hours, which is 150 minutes.
			float result = (value + 2) / 2f;
			long resultMinutes = (long) (60 * result);
			return FormatUtils.getTimeStringFromMinutes(resultMinutes);
		}

		@Override
		public String getUnitText(int value) {
			return UNIT_TEXT;
		}
	}

	private class DepartureSliderListener implements SliderView.SliderListener {
		@Override
		public void onValueChanged(int value) {
			// Compares against the manager's stored minutes, so moving the slider back to its
			// stored position clears the changed flag.
			int currentBackendValue = pushSettingsManager.getCurrentPushSettings()
					.getDepartureTimerReminderPushSettings().getConnectPlugTimerNotify();
			int currentSliderValue = sliderToBackendValue(value);

			setDepartureTimerPushSettingChanged(currentBackendValue != currentSliderValue);
		}
	}
}
