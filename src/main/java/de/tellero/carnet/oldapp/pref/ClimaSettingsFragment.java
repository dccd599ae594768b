/*
 * Lets the user edit the pre-trip climatisation settings (a target temperature slider and a toggle
 * for climatising without external power) and push them to the vehicle. In demo mode the values
 * come from and go to the ElectricVehicleManager's Climater through the data sync manager.
 * Otherwise init loads cached pre-trip data from IComfortManager, and a sync sends a configure
 * request whose reply reaches mHandler. A successful reply triggers a comfort job status request,
 * which reaches mHandler in turn. The inherited isDirtyModel flag and the manager's "settings
 * action running" flag decide the toolbar buttons, the back-press dialog and whether the controls
 * are enabled.
 */
package de.tellero.carnet.oldapp.pref;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIClimatisationSettings;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.base.ui.CheckableTextViewMultiline;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.manager.ComfortManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IComfortManager;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.climatisation.ClimatisationSliderValueManager;
import de.tellero.carnet.oldapp.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.pref.event.SettingsToolbar;
import de.tellero.carnet.oldapp.sync.ClimaterUpdateRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.NetworkAvailabilityUtil;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldEVConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClimaSettingsFragment extends BaseSettingsFragment {

  public static final String TAG = ClimaSettingsFragment.class.getName(); // NON-NLS
  public static final int MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING = 1;

  public static final int MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING = 2;
  public static final int MESSAGE_TYPE_GET_COMFORT_JOB_STATUS = 3;
  public static final int REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING = 6;
  public static final int[] DEFAULT_PROGRESS = {0, 5, 10, 15};
  public static final float[] DEFAULT_PROGRESS_VALUE = {5.0f, 10.0f, 13.0f, 16.0f};
  /**
   * Maps vehicle-side result codes, held as string keys, to (short message, long message) resource
   * id pairs.
   */
  private static final ErrorMapping errorMappingHttp200And304 = new ErrorMapping();
  /**
   * Maps backend error keys for throttled or concurrent jobs to message pairs.
   */
  private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

  static {
    errorMappingHttp200And304.put("1", new Pair<Integer, Integer>(R.string.MSG_Short_AbortedByVehicle,
        R.string.MSG_Long_TryAgainLater));

    errorMappingHttp200And304.put("2", new Pair<Integer, Integer>(R.string.MSG_Short_AbortedByVehicle,
        R.string.MSG_Long_TryAgainLater));

    errorMappingHttp200And304.put("3", new Pair<Integer, Integer>(R.string.MSG_Short_AbortedByVehicle,
        R.string.MSG_Long_TryAgainLater));

    errorMappingHttp200And304.put("4", new Pair<Integer, Integer>(R.string.MSG_Short_NewestDataAvailable,
        R.string.MSG_Long_NewestDataAvailable));

    errorMappingHttp200And304.put("5", new Pair<Integer, Integer>(R.string.MSG_Short_VehicleClamp15On,
        R.string.MSG_Long_VehicleClamp15On));

    errorMappingHttp200And304.put("6", new Pair<Integer, Integer>(R.string.MSG_Short_PlugNotLockedOrConnected,
        R.string.MSG_Long_PlugNotConnected));

    errorMappingHttp200And304.put("7", new Pair<Integer, Integer>(R.string.MSG_Short_VehicleDoorsOrTopOpen,
        R.string.MSG_Long_Vehicle_CloseComponents));

    errorMappingHttp200And304.put("8", new Pair<Integer, Integer>(R.string.MSG_Short_ExternalPower,
        R.string.MSG_Long_ExternalPower));

    errorMappingHttp200And304.put("9", new Pair<Integer, Integer>(R.string.MSG_Short_AbortedByVehicle,
        R.string.MSG_Long_TryAgainLater));

    errorMappingHttp200And304.put("10", new Pair<Integer, Integer>(R.string.MSG_Short_LowBattery,
        R.string.MSG_Long_LowBattery));

    errorMappingHttp200And304.put("11", new Pair<Integer, Integer>(R.string.MSG_Short_ExternalPower,
        R.string.MSG_Long_ExternalPower));

    errorMappingHttp200And304.put("13", new Pair<Integer, Integer>(R.string.MSG_Short_LowFuelLevel,
        R.string.MSG_Long_LowFuelLevel));

    errorMappingHttp200And304.put("14", new Pair<Integer, Integer>(R.string.MSG_Short_MaxActionReached,
        R.string.MSG_Long_Vehicle_MaxActionReached));

    errorMappingHttp200And304.put("15", new Pair<Integer, Integer>(R.string.MSG_Short_ClimateControlPriority,
        R.string.MSG_Long_ClimateControlPriority));

    errorMappingHttp200And304.put("16", new Pair<Integer, Integer>(R.string.MSG_Short_ClimateControlPriority,
        R.string.MSG_Long_ClimateControlPriority));

    errorMappingHttp429
        .put("climatisation.bs.concurrentjob", new Pair<Integer, Integer>(R.string.MSG_Short_JobIsRequested,
            R.string.MSG_Long_JobIsRequested));

    errorMappingHttp429
        .put("mbbc.dispatcher.obd.rejectedJob", new Pair<Integer, Integer>(R.string.MSG_Short_MaxActionReached,
            R.string.MSG_Long_Vehicle_MaxActionReached));
  }

  /**
   * Converts between the slider's positions and deci-Kelvin target temperatures.
   */
  ClimatisationSliderValueManager climatisationSliderValueManager;
  SliderView targetTempSlider;
  CheckableTextViewMultiline climaWithoutExternalPowerToggle;
  DescriptionTextView tvDescription;
  UnitSpec unitSpec;
  /**
   * ClimaterSettings taken from the Climater during the last sync and later handed back to
   * evManager once the sync finishes or fails.
   */
  ClimaterSettings settings;
  ElectricVehicleManager evManager;
  String descriptionString;
  boolean climateWithoutHVPower;
  /**
   * Target temperature on the Celsius scale with a 273 offset. It is filled from cached data in
   * setLoadingData and from the slider when a sync starts.
   */
  float temperature;
  private IComfortManager comfortManager;
  private String requestType;
  /**
   * Slider progress steps, parallel by index to progressValueArray. Both are set in
   * setLoadingData.
   */
  private int[] progressArray;
  private float[] progressValueArray;
  /**
   * Progress step found for the current temperature by setLoadingData.
   */
  int progress = 0;
  /**
   * Receives asynchronous results from comfortManager on the handler's thread. The bundle keys
   * "falResponseResult" and "isDemo" carry the result code and the mode.
   */
  Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {

        case MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING:

          break;

        case MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING:
          // Stays 0 when the message has no bundle.
          int falResponseResult = 0; // fal response result
          boolean isDemo = false;
          if (msg.getData() != null) {
            falResponseResult = msg.getData().getInt("falResponseResult");
            isDemo = msg.getData().getBoolean("isDemo");
          }

          onReceiveConfigurePretripSetting(msg, falResponseResult, isDemo);
          // The running flag is cleared before the event is posted so the event handler's
          // updateSyncState re-enables the controls. This happens right after the configure reply,
          // before any job status reply arrives.
          evManager.setClimatisationSettingsActionRunning(false);
          EventBus.getDefault().post(new ClimatisationEvent.ClimatisationSettingsSyncFinished());

          break;
        case MESSAGE_TYPE_GET_COMFORT_JOB_STATUS:
          // The demo flag is not read from the bundle here, so false is passed on.
          falResponseResult = 0; // fal response result
          isDemo = false;
          if (msg.getData() != null) {
            falResponseResult = msg.getData().getInt("falResponseResult");
          }

          onReceiveGetComfortJobStatus(msg, falResponseResult, isDemo);
          break;
      }

    }
  };

  /**
   * Shows Cancel/Sync buttons only when there are unsaved edits and no settings action is running.
   * Otherwise it shows the back arrow and title, plus a progress indicator while an action runs.
   */
  @Override
  public void updateToolbar() {
    ToolbarEvent.ConfigureToolbarElementsEvent event;

    if (isDirtyModel && !evManager.isClimatisationSettingsActionRunning()) {
      event = new ToolbarEvent.ConfigureToolbarElementsEvent()
          .showTwoButtonLayout(
              getString(R.string.Overall_BTN_Cancel), new SettingsToolbar.CancelSynchronizeEvent(),
              getString(R.string.Overall_BTN_Sync), new SettingsToolbar.PerformSynchronizeClimaEvent());
    } else {
      event = new ToolbarEvent.ConfigureToolbarElementsEvent()
          .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
          .showTitle(
              getString(R.string.Settings_TopBar_Title));

      if (evManager.isClimatisationSettingsActionRunning()) {
        event.showProgress();
      }
    }

    EventBus.getDefault().post(event);
  }

  /**
   * With unsaved edits, a guard dialog is shown whose confirm posts a sync and whose dismiss posts
   * a cancel. Returning true consumes the back press. Without edits the press is left to the
   * caller.
   */
  @Override public boolean handleBackPress() {
    if (isDirtyModel) {
      new UnsavedChangesGuardianDialog()
          .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeClimaEvent())
          .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent())
          .show(getContext());
      return true;
    }

    return false;
  }

  @Override
  public void initReadMode() {
    // Read-only mode disables both controls. setEnabled then leaves them alone.
    targetTempSlider.setEnabled(!isReadOnly);
    climaWithoutExternalPowerToggle.setEnabled(!isReadOnly);
  }

  /**
   * Can be called again by the cancel handler to reload stored values and reset the controls.
   * setLoadingData must run before initSlider and the toggle setup because both read temperature
   * and climateWithoutHVPower.
   */
  @Override
  public void init() {
    super.init();
    if (!ModApp.getInstance().getDemo()) {
      // In demo mode comfortManager is not created here, so the methods that guard on it do
      // nothing.
      comfortManager = new ComfortManagerImpl();
      String accountId = AppUserManager.getInstance().getCurrAccountId();

      NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData = getPreSettingResponseData(accountId);

      // set data to response of comfortResponseData
      setPreTripClimztsettingResponseData(preTripClimztsettingResponseData);

      // When no cached data exists, the values fall back to the defaults (toggle off, temperature
      // 0.0).
      setLoadingData(preTripClimztsettingResponseData);
    }
    initSlider();
    initHintText();

    initClimaWithoutExternalPowerToggle();

    updateSyncState();
  }

  /**
   * Returns null when there is no manager, or no stored comfort data for the account.
   */
  private NIGetPreTripClimztsettingResponseData getPreSettingResponseData(String accountId) {
    NIGetPreTripClimztsettingResponseData setTripClimztData = null;
    ComfortResponseData comfortResponseData = null;
    if (comfortManager != null) {
      comfortResponseData = comfortManager.getComfortResponseData(accountId);

      if (comfortResponseData != null) {
        setTripClimztData = comfortResponseData.getPreTripClimztsettingResponseData();
      }

    }

    return setTripClimztData;
  }

  /**
   * Writes the pre-trip data back into the ComfortResponseData that comfortManager returns for the
   * current account. Nothing is written when that object is missing.
   */
  private void setPreTripClimztsettingResponseData(NIGetPreTripClimztsettingResponseData mPreComfortSetting) {
    ComfortResponseData comfortResponseData = getComfortResponseData();
    if (comfortResponseData != null) {
      comfortResponseData.setPreTripClimztsettingResponseData(mPreComfortSetting);
    }
  }

  private ComfortResponseData getComfortResponseData() {
    ComfortResponseData comfortResponseData = null;
    if (comfortManager != null) {
      String accountId = AppUserManager.getInstance().getCurrAccountId();
      comfortResponseData = comfortManager.getComfortResponseData(accountId);

    }
    return comfortResponseData;
  }

  /**
   * Resets the values to defaults first, so a null response or a missing target temperature leaves
   * the toggle off and the temperature at 0.0.
   */
  private void setLoadingData(NIGetPreTripClimztsettingResponseData responseData) {

    progressArray = DEFAULT_PROGRESS;
    progressValueArray = DEFAULT_PROGRESS_VALUE;

    climateWithoutHVPower = false;

    temperature = 0.0f;

    if (responseData != null) {

      climateWithoutHVPower = EVCommonUtils.stringToBoolean(responseData.isClimatisationWithoutHVPower());

      NITargetTemperature targetTemperature = responseData.getTargetTemperature();
      if (targetTemperature != null) {
        temperature = EVCommonUtils.formatMeasurementValue(targetTemperature.getMeasurementValue());
      }

    }

    // With the default tables, 0.0 matches no value, so the index is 0 and the progress is 0.
    progress = getProgressByValue(temperature);

  }

  /**
   * Two-step lookup: find the value's index in progressValueArray, then read the step at that
   * index in progressArray. Example: 13.0 has index 2, giving progress 10.
   */
  public int getProgressByValue(float value) {

    int progressValueIndex = getProgressValueIndex(value);

    int progress = getProgressByIndex(progressValueIndex);

    return progress;
  }

  /**
   * Returns the first index whose value OldCommonUtils.isEquals matches. It returns 0 when nothing
   * matches or the array is null or empty, so an unknown value and 5.0 both give index 0.
   */
  public int getProgressValueIndex(float value) {
    int index = 0;

    if (progressValueArray != null && progressValueArray.length > 0) {
      for (int i = 0; i < progressValueArray.length; i++) {

        float valueArray = progressValueArray[i];

        if (OldCommonUtils.isEquals(value, valueArray)) {

          index = i;
          break;
        }

      }
    }

    return index;

  }

  /**
   * A negative or too-large index yields 0. Expects progressArray to be set already, as
   * setLoadingData does first.
   */
  public int getProgressByIndex(int index) {
    int progress = 0;

    if (index >= 0) {
      if (index < progressArray.length) {
        progress = progressArray[index];

      }
    }

    return progress;
  }

  private void updateSyncState() {
    if (ModApp.getInstance().getDemo()) {
      // Controls are disabled while evManager reports a climatisation settings action running.
      setEnabled(!evManager.isClimatisationSettingsActionRunning());
    } else {
      // In both modes the controls are disabled while a sync is running.
      setEnabled(!evManager.isClimatisationSettingsActionRunning());
    }

    // Refreshes the toolbar so the buttons and progress follow the same flags.
    updateToolbar();
  }

  private void initClimaWithoutExternalPowerToggle() {
    if (ModApp.getInstance().getDemo()) {
      climaWithoutExternalPowerToggle.setChecked(evManager.getClimater().getSettings()
          .isClimatisationWithoutHVpower());
    } else {
      climaWithoutExternalPowerToggle.setChecked(climateWithoutHVPower);
    }
    // Every toggle change is allowed and marks the model dirty, which turns on the Sync/Cancel
    // toolbar.
    climaWithoutExternalPowerToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
      @Override
      public boolean stateChangeAllowed(View v, boolean checked) {
        return true;
      }

      @Override
      public void stateChanged(View v, boolean checked) {
        markDirty();
      }
    });

  }

  /**
   * Sets the toggle from the same source as initClimaWithoutExternalPowerToggle without
   * re-registering the listener.
   */
  private void updateClimaWithoutExternalPowerToggle() {
    if (ModApp.getInstance().getDemo()) {
      climaWithoutExternalPowerToggle.setChecked(evManager.getClimater().getSettings()
          .isClimatisationWithoutHVpower());
    } else {
      climaWithoutExternalPowerToggle.setChecked(climateWithoutHVPower);
    }
  }

  private void initHintText() {
    // Fills the description format with a fixed distance in the user's unit system.
    if (unitSpec.isKilometerMetrics()) {
      tvDescription.setText(String.format(descriptionString, "7 km"));
    } else {
      tvDescription.setText(String.format(descriptionString, "4 mi"));
    }
  }

  private void initSlider() {
    targetTempSlider.initialize(climatisationSliderValueManager.getSliderConfigurationForTemperature());
    // Any slider movement, including programmatic updates with callListener true, marks the model
    // dirty.
    targetTempSlider.setSliderListener(new SliderView.SliderListener() {

      @Override
      public void onValueChanged(int newSliderValue) {
        markDirty();
      }
    });

    initialSliderUpdate();
  }

  /**
   * update the slider and reset the dirty flag to avoid a dirty model on start up
   */
  private void initialSliderUpdate() {
    // Passing true fires onValueChanged, which calls markDirty. That is why the flag is cleared
    // right after.
    updateSlider(true);
    isDirtyModel = false;
  }

  /**
   * Both branches feed convertToSliderValue a deci-Kelvin value. callListener decides whether the
   * change marks the model dirty.
   */
  private void updateSlider(boolean callListener) {
    if (ModApp.getInstance().getDemo()) {
      int sliderTempInt = climatisationSliderValueManager.convertToSliderValue(evManager.getClimater()
          .getSettings()
          .getTargetTemperatureInDeciKelvin());
      targetTempSlider.setValue(sliderTempInt, callListener);
    } else {

      // Converts the stored Celsius-scale value back to deci-Kelvin with the same 273 offset the
      // sync uses. Example: 22.0 gives 295, then 2950.
      float temp = temperature + 273.0f;
      temp = temp * 10.0f;
      int sliderTempInt = climatisationSliderValueManager.convertToSliderValue(temp);
      targetTempSlider.setValue(sliderTempInt, callListener);
    }
  }

  /**
   * @param isEnabled enables the view components inside the ClimatisationSettingsFragment
   */
  public void setEnabled(boolean isEnabled) {
    // In read-only mode this is a no-op, so a running sync never re-enables read-only controls.
    if (!isReadOnly) {
      targetTempSlider.setEnabled(isEnabled);
      climaWithoutExternalPowerToggle.setEnabled(isEnabled);
    }
  }

  /**
   * Starts a sync from the current slider and toggle. Demo mode finishes at once through the data
   * sync manager. Otherwise the request completes asynchronously through mHandler.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SettingsToolbar.PerformSynchronizeClimaEvent event) {
    // Slider position converted to deci-Kelvin, e.g. 2950.
    int tragetTemperature = climatisationSliderValueManager.convertToTargetTemperature(targetTempSlider);

    Climater climater = evManager.getClimater();

    //Prepare data
    settings = climater.getSettings();
    // The Climater's own settings object is changed in place before either branch runs.
    settings.setTargetTemperature(tragetTemperature);
    settings.setClimatisationWithoutHVpower(climaWithoutExternalPowerToggle.isChecked());

    if (ModApp.getInstance().getDemo()) {
      dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
      // Cleared before updateSyncState so the toolbar drops the Sync/Cancel buttons.
      isDirtyModel = false;
      evManager.setClimatisationSettings(settings);
      updateSyncState();
    } else {
      isDirtyModel = false;
      // Integer division drops the remainder before the offset is applied. Example: 2955 / 10 is
      // 295, and 295 - 273.0 gives 22.0.
      temperature = (tragetTemperature / 10) - 273.0f;
      climateWithoutHVPower = climaWithoutExternalPowerToggle.isChecked();
      // The Celsius value and toggle state are stored first so the SyncFinished handler redraws
      // the controls with the values just sent.
      submitConfigurePreTripClimatisation(tragetTemperature);
    }

  }

  private void submitConfigurePreTripClimatisation(int tragetTemperature) {
    NIConfigurePreTripClimatisationRequestData requestData = null;

    requestData = new NIConfigurePreTripClimatisationRequestData();
    AppUserManager appUserManager = AppUserManager.getInstance();
    String accountId = appUserManager.getCurrAccountId();
    // get electric config info
    NIClimatisationSettings settings = comfortManager.buildRequestClimatisationSettings(accountId);

    // set account info
    requestData.setConfigPreTripClimatAccountId(appUserManager.getCurrAccountId());
    requestData.setConfigPreTripClimatTcuId(appUserManager.getCurrTcuId());
    requestData.setConfigPreTripClimatVin(appUserManager.getCurrVin());

    long delayTime = 0;
    // Demo requests carry a 2000 ms delay. All other requests use 0.
    if (ModApp.getInstance().getDemo()) {
      delayTime = 2000;
    }
    requestData.setDelayTime(delayTime);

    // Kept in the field because getComfortJobStatus sends the same request type with the follow-up
    // status query.
    requestType = "setRpc";
    requestData.setConfigPreTripClimatRequestType(requestType);

    // set request model data

    settings.setClimatisationWithoutHVPower(climaWithoutExternalPowerToggle.isChecked());


    NITargetTemperature targetTemperature = settings.getTargetTemperature();

    // Same deci-Kelvin to Celsius-scale conversion as the sync handler, then passed through
    // EVCommonUtils.converCentigradeToFahrenheit.
    float trageTemperature = (tragetTemperature / 10) - 273.0f;

    trageTemperature = EVCommonUtils.converCentigradeToFahrenheit(trageTemperature);
    if (targetTemperature != null) {
      // The int cast truncates the fraction before the value is stored as a string. Nothing is set
      // when the built settings have no target temperature.
      targetTemperature.setMeasurementValue((int) trageTemperature + "");

    }

    settings.setTargetTemperature(targetTemperature);
    // Set settings data
    requestData.setClimatisationSettings(settings);

    configurePreTripClimatisation(requestData);

  }

  private void configurePreTripClimatisation(NIConfigurePreTripClimatisationRequestData requestData) {
    if (comfortManager != null) {

      // handleMessage casts the MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING payload to this
      // request's response type.
      comfortManager.configruePreTripClimztSetting(REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING, mHandler, requestData);

    }
  }

  /**
   * On success the sync continues with a job status query. On failure the numeric response code is
   * reported, and the dirty flag and sync state are reset here because no further reply is
   * expected.
   */
  private void onReceiveConfigurePretripSetting(Message msg, int falResponseResult, boolean isDemo) {

    NIConfigurePreTripClimatisationResponse response = (NIConfigurePreTripClimatisationResponse) msg.obj;

    if (OldEVConstant.isFALResultSuccess(falResponseResult)) { // resolve/check fal response result, success

      getComfortJobStatus(response, isDemo);

    } else { // failed
      // Expects a non-null response whose response code parses as an integer.
      handleError(R.string.Task_Settings_Clima_Sync, Integer.parseInt(response.getResponseCode()));
      isDirtyModel = false;
      evManager.setClimatisationSettings(settings);
      updateSyncState();
    }
  }

  /**
   * Sends HTTP 400, 410, 429 and 503 to their own overridable handlers. Every other code,
   * including 0, goes to handleGeneralError.
   */
  protected void handleError(int taskNameResourceId, int backendResponse) {
    if (400 == backendResponse) {
      handleHttp400Error(taskNameResourceId);
    } else if (410 == backendResponse) {
      handleHttp410Error(taskNameResourceId);
    } else if (429 == backendResponse) {
      handleHttp429Error(taskNameResourceId);
    } else if (503 == backendResponse) {
      handleHttp503Error(taskNameResourceId);
    } else {
      handleGeneralError(taskNameResourceId, backendResponse);
    }
  }

  /**
   * Each HTTP-specific handler shows the backend-rejected message with the task name as headline
   * parameter.
   */
  protected void handleHttp400Error(int taskNameResourceId) {

    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater,
        taskNameResourceId);
  }

  protected void handleHttp410Error(int taskNameResourceId) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater,
        taskNameResourceId);
  }

  protected void handleHttp429Error(int taskNameResourceId) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater,
        taskNameResourceId);
  }

  protected void handleHttp503Error(int taskNameResourceId) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater,
        taskNameResourceId);
  }

  /**
   * A missing network connection takes precedence over the response code. That case passes the
   * task name as a message parameter rather than a headline parameter.
   */
  protected void handleGeneralError(int taskNameResourceId, int backendResponse) {
    Pair<Integer, Integer> messageIds = null;

    if (!NetworkAvailabilityUtil.isNetworkAvailable()) {
      InAppNotification
          .create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection)
          .addMessageParameterResourceId(taskNameResourceId).post();
      return;
    }

    // Falls back to the default backend-rejected / try-again pair.
    if (messageIds == null) {
      messageIds = getDefaultMessageIds();
    }

    showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
  }

  /**
   * Final step of a non-demo sync. Whatever the outcome, the dirty flag is cleared and the
   * controls and toolbar are refreshed.
   */
  private void onReceiveGetComfortJobStatus(Message msg, int falResponseResult, boolean isDemo) {
    GetComfortJobStatusResponse response = (GetComfortJobStatusResponse) msg.obj;

    String responseCode = null;

    if (response != null) {
      if (response.getData() != null) {
        responseCode = response.getData().getResponseStatusCode();

      }
    }

    // Success stores the job status response through comfortManager. A timeout is reported as a
    // lost connection. Other failures go through handleError, using 0 when there is no response.
    if (OldEVConstant.isFALResultSuccess(falResponseResult)) { // resolve/check fal response result, success

      saveComfortJobStatusResponseData(2, response);

    } else if (OldEVConstant.isFALResultTimeout(falResponseResult)) {
      InAppNotification
          .create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection)
          .addMessageParameterResourceId(R.string.Task_Settings_Clima_Sync).post();
    } else {// failed
      handleError(R.string.Task_Settings_Clima_Sync,
          response != null ? Integer.parseInt(response.getResponseCode()) : 0);
    }

    isDirtyModel = false;
    // Hands the prepared ClimaterSettings to evManager on every outcome.
    evManager.setClimatisationSettings(settings);
    updateSyncState();

  }

  private void saveComfortJobStatusResponseData(int requestType, GetComfortJobStatusResponse response) {

    if (comfortManager != null) {
      String accountId = AppUserManager.getInstance().getCurrAccountId();

      comfortManager.saveComfortJobStatusResponseData(requestType, response, accountId,
          ModApp.getAppUserName());
    }
  }

  /**
   * Needs both a manager and a response. It asks for the job status using the configure reply's
   * header transaction id. With a null response nothing is reported and the sync state is left as
   * it is.
   */
  private void getComfortJobStatus(NIConfigurePreTripClimatisationResponse response, boolean isDemo) {
    if (comfortManager != null && response != null) {
      NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) response.getHeader();
      String transactionId = header.getTransactionId();
      GetComfortJobStatusRequestData comfortJobStatusRequestData = new GetComfortJobStatusRequestData();
      // set account info
      AppUserManager appUserManager = AppUserManager.getInstance();
      comfortJobStatusRequestData.setComfortJobAccountId(appUserManager.getCurrAccountId());
      comfortJobStatusRequestData.setComfortJobTcuId(appUserManager.getCurrTcuId());
      comfortJobStatusRequestData.setComfortJobVin(appUserManager.getCurrVin());
      comfortJobStatusRequestData.setComfortRequestType(requestType);
      comfortJobStatusRequestData.setComfortEventTransId(transactionId);

      // record the time of the job status request
      comfortManager.setRequestComfortJobStatusTime(System.currentTimeMillis());
      comfortManager.getComfortJobStatus(mHandler, comfortJobStatusRequestData, isDemo);
    } else {
      if (response != null) {
        Pair<Integer, Integer> messageIds;
        messageIds = errorMappingHttp200And304.get(Integer.parseInt(response.getResponseCode()));
        // A null mapping falls back to the default message pair in showInAppNotification.
        showInAppNotification(messageIds, R.string.Task_Settings_Clima_Sync);

        isDirtyModel = false;
        evManager.setClimatisationSettings(settings);
        updateSyncState();
      }
    }
  }

  /**
   * Null-safe overload: missing ids are replaced by getDefaultMessageIds.
   */
  protected void showInAppNotification(Pair<Integer, Integer> messageIds, int taskNameResourceId) {

    if (messageIds == null) {
      messageIds = getDefaultMessageIds();
    }

    showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
  }

  protected Pair<Integer, Integer> getDefaultMessageIds() {
    return new Pair<>(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater);
  }

  /**
   * All in-app errors from this screen pass through here, with the task name as the headline
   * parameter.
   */
  protected void showInAppNotification(int shortMessageId, int longMessageId, int taskResourceId) {
    InAppNotification
        .create(shortMessageId, longMessageId)
        .addHeadlineParameterResourceId(taskResourceId)
        .post();
  }

  /**
   * Discards edits by clearing the flag and re-running init. init reloads the stored values, and
   * its initial slider update clears the dirty flag again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
    isDirtyModel = false;
    init();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncFinished event) {
    updateSlider(false);
    updateClimaWithoutExternalPowerToggle();
    updateSyncState();
  }

}
