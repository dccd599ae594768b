/*
 * Menu tile that starts or stops remote climatisation and shows the target temperature. A tap goes
 * to onMenuItemClicked, which branches on the deactivated flag, the tile's current State and the
 * plug status. A long tap opens a temperature slider dialog. updateUI rebuilds the icon, label and
 * State: in demo mode from the Climater model, otherwise from the comfort manager's stored
 * responses and the setting data kept on AppUserManager. EventBus registration follows attach and
 * detach, and data-change, tutorial and unit-preference events trigger a refresh.
 * electricVehicleManager and unitSpec must be assigned, as MenuItemAirConditioning_ does in init_,
 * before any tap or refresh.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.ev.common.EVComfortUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.ComfortManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.manager.IComfortManager;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.electric.climatisation.ui.ClimatisationSliderViewDialog;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.pref.MainSettingsFragment;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemAirConditioning extends MenuItemActionView {

    /**
     * Source of the Charger and Climater models and of the start and stop requests; it is not
     * assigned in this class.
     */
    ElectricVehicleManager electricVehicleManager;

    /**
     * Used only by getLabelValue to turn the deci-Kelvin target into a display value and unit.
     */
    UnitSpec unitSpec;

    public MenuItemAirConditioning(Context context) {
        super(context);
    }

    /**
     * When climatisation is deactivated, only the in-app notification is posted. In State.START
     * the plug check decides between the error dialog and a direct start, and State.STOP sends a
     * stop. In State.PROGRESS a tap does nothing, so repeated taps cannot queue a second request.
     */
    void onMenuItemClicked() {
        if (electricVehicleManager.isClimaterDeactivated()) {
            // just show notification with alert
            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
        } else {
            if (getCurrentState() == State.START) {
                Charger charger = electricVehicleManager.getCharger();
                Climater climater = electricVehicleManager.getClimater();
                // The dialog appears only when both conditions hold. For example, an unplugged car
                // whose settings allow climatisation without HV power starts directly.
                if ((!charger.getStatus().getPlugStatusData().isPlugConnected() && !climater.getSettings().isClimatisationWithoutHVpower())) {
                    showClimatizationErrorDialog();
                } else {
                    startClimatisation();
                }
            } else if (getCurrentState() == State.STOP) {
                stopClimatisation();
            }
        }
    }

    /**
     * Ignored while a start or stop is pending or climatisation is already running, so the slider
     * can only begin a new session; the dialog handles its own confirm action.
     */
    void onMenuItemLongClicked() {
        // start climatisation slider
        if (!electricVehicleManager.isClimatisationActionRunning() &&
                !isClimatisationActive()) {
            new ClimatisationSliderViewDialog.Builder(getContext())
                    .setTitle(R.string.Remote_PopupTilte_Temp)
                    .setConfirmButtonText(R.string.Remote_PopupBTN_StartClima)
                    .show();
        }
    }

    /**
     * Refreshes only for pre-trip climatisation data or metadata changes, so updates for other
     * services leave the tile alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * The sticky event is removed first, because EventBus hands sticky events to every later
     * registration and the slider would otherwise reopen on each attach. The open fragment is
     * popped before the long-tap path runs, and that path still applies its running and active
     * checks.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionClimateEvent hiddenFunctionClimateEvent) {
        EventBus.getDefault().removeStickyEvent(hiddenFunctionClimateEvent);
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        onMenuItemLongClicked();
    }

    /**
     * Has no thread mode, so it runs on the posting thread; the overridden updateUI in
     * MenuItemAirConditioning_ moves the work to the UI thread.
     */
    @Subscribe
    public void onEvent(PreferenceChange.Units imperialChangedEvent) {
        updateUI();
    }

    /**
     * The dialog offers three ways out: start anyway, which skips the plug check, open the
     * settings fragment through a ShowFragmentEvent, or cancel.
     */
    void showClimatizationErrorDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
                .setMessage(R.string.Error_Popup_RPCNotPluggedIn)
                .addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
                    @Override
                    public void run() {
                        startClimatisation();
                    }
                })
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * The tile switches to State.PROGRESS right after the request, so further taps are ignored
     * until a later updateUI sets START or STOP from fresh data.
     */
    void startClimatisation() {
        electricVehicleManager.startClimatisation();

        initWith(R.drawable.a_icn_climate,
                getContext().getString(R.string.Remote_BTN_Starting),
                State.PROGRESS);
    }

    void stopClimatisation() {
        electricVehicleManager.stopClimatisation();

        initWith(R.drawable.a_icn_climate,
                getContext().getString(R.string.Remote_BTN_Stopping),
                State.PROGRESS);
    }

    /**
     * Demo mode reads the Climater model. The live path reads comfort data for the current account
     * and shows the formatted target temperature as the label.
     */
    public void updateUI() {
        boolean isDemo = ModApp.getInstance().getDemo();
        if (isDemo) {
            Climater climater = electricVehicleManager.getClimater();
            ClimaterStatus climaterStatus = climater.getStatus();
            ClimaterSettings climaterSettings = climater.getSettings();


            // A pending action shows "Stopping" if climatisation is active, otherwise "Starting",
            // because the pending request is taken to be the opposite of the current state.
            if (electricVehicleManager.isClimatisationActionRunning()) {
                initWith(R.drawable.a_icn_climate,
                        getContext().getString(isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting),
                        State.PROGRESS);
            } else {
                if (isClimatisationActive()) {
                    // Both branches offer STOP; a remaining time above zero only switches to the
                    // settings icon.
                    if (climaterStatus.getClimatisationStatusData().getRemainingClimatisationTimeInMinutes() > 0) {
                        initWith(R.drawable.a_icn_climate_setting,
                                getLabelValue(climaterSettings),
                                State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_climate,
                                getLabelValue(climaterSettings),
                                State.STOP);
                    }
                } else {
                    initWith(R.drawable.a_icn_climate,
                            getLabelValue(climaterSettings),
                            State.START);
                }
            }

        } else {
            if (electricVehicleManager.isClimatisationActionRunning()) {
                initWith(R.drawable.a_icn_climate,
                        getContext().getString(isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting),
                        State.PROGRESS);
            } else {
                // Stays 0.0f when neither stored nor fresh setting data carries a non-empty
                // measurement value, and it is still passed to formatInvalidData.
                float value = 0.0f;
                NIGetPreTripClimztsettingResponseData settingData = null;
                IComfortManager comfortManager = new ComfortManagerImpl();
                String account = AppUserManager.getInstance().getCurrAccountId();

                // Fresh setting data is stored on AppUserManager before it is read back below. If
                // no response exists, the setting data stored earlier is still used for the label.
                ComfortResponseData comfortResponseData = comfortManager.getComfortResponseData(account);
                if (comfortResponseData != null) {
                    settingData = comfortResponseData.getPreTripClimztsettingResponseData();
                    AppUserManager.getInstance().setSettingData(settingData);
                }

                if (AppUserManager.getInstance().getSettingData() != null) {
                    NITargetTemperature targetTemperatureData = AppUserManager.getInstance().getSettingData().getTargetTemperature();
                    if (targetTemperatureData != null && !TextUtils.isEmpty(targetTemperatureData.getMeasurementValue())) {
                        value = EVCommonUtils.formatTemperature(targetTemperatureData.getMeasurementValue());
                    }
                }

                String temperatureStatus = EVCommonUtils.formatInvalidData(ModApp.getInstance().getApplicationContext(), value, false);

                // Both detail and setting data must exist for the current account to decide
                // between STOP and START; otherwise the tile offers START.
                if (hasComfortDetailData(comfortManager) && hasComfortSettingData(comfortManager)) {
                    NIGetClimatisationDetailsResponseData detailData = comfortManager.getClimatisationDetailsData(account);

                    // The detail and setting data in the current response replace the values
                    // fetched separately.
                    if (comfortResponseData != null) {
                        detailData = comfortResponseData.getClimatisationDetailsResponseData();
                        settingData = comfortResponseData.getPreTripClimztsettingResponseData();
                    }

                    comfortManager.getDepartureTimerResponseData(ModApp.getAppUserName(), account);

                    comfortManager.setLastUpdateTime(getContext(), account);
                    setClimatisationDataToView(detailData,
                            settingData,
                            comfortManager,
                            account);
                    NIGetClimatisationDetailsResponseData.ClimatsationState climatsationState = detailData.getClimatisationState();

                    // Only HEATING, VENTILATION and COOLING count as running and offer STOP; every
                    // other state offers START.
                    if (climatsationState == NIGetClimatisationDetailsResponseData.ClimatsationState.HEATING ||
                            climatsationState == NIGetClimatisationDetailsResponseData.ClimatsationState.VENTILATION ||
                            climatsationState == NIGetClimatisationDetailsResponseData.ClimatsationState.COOLING
                    ) {
                        initWith(R.drawable.a_icn_climate,
                                temperatureStatus,
                                State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_climate,
                                temperatureStatus,
                                State.START);
                    }
                } else {
                    initWith(R.drawable.a_icn_climate,
                            temperatureStatus,
                            State.START);
                }
            }
        }
    }

    private boolean hasComfortDetailData(IComfortManager comfortManager) {
        boolean ret = false;

        if (ModApp.getInstance().getDemo()) {
            ret = true;
        } else if (comfortManager != null) {
            String account = AppUserManager.getInstance().getCurrAccountId();
            ret = comfortManager.existClimatisationDetailData(account);
        }

        return ret;
    }

    private boolean hasComfortSettingData(IComfortManager comfortManager) {
        boolean ret = false;

        if (ModApp.getInstance().getDemo()) {
            ret = true;
        } else if (comfortManager != null) {
            String account = AppUserManager.getInstance().getCurrAccountId();
            ret = comfortManager.existClimatisationSettingData(account);
        }

        return ret;
    }

    /**
     * The charging status defaults to 6 when there is no stored charging data for the account, and
     * it then feeds getComfortStatus.
     */
    private void setClimatisationDataToView(NIGetClimatisationDetailsResponseData detailData, NIGetPreTripClimztsettingResponseData setting, IComfortManager comfortManager, String account) {
        IChargingManager chargingManager = new ChargingManagerImpl();
        if (detailData != null) {
            detailData.getOutdoorTemp();
            detailData.getClimatisationState();
        }

        EVComfortUtils.getTemperatureSettingValue(setting);

        if (comfortManager != null) {
            int chargingStatus = 6;
            DBChargingData chargingData = chargingManager.getDBChargingData(account);
            if (chargingData != null) {
                chargingStatus = chargingManager.getChargingStatus(chargingData);
            }

            int comfortStatus = comfortManager.getComfortStatus(chargingStatus, account);
            ComfortResponseData responseData = comfortManager.getComfortResponseData(account);
            comfortManager.getComfortStatusText(getContext(), responseData, account, comfortStatus);

            comfortManager.getComfortStatusIcon(responseData, account, comfortStatus);
        }
    }

    /**
     * For example, a setting of 2931 deci-Kelvin is 293.1 K, about 20 °C. unitSpec returns a value
     * and unit pair, which fills the two placeholders of the Remote_BTN_Clima format in order.
     */
    private String getLabelValue(ClimaterSettings climaterSettings) {
        float temp = climaterSettings.getTargetTemperatureInDeciKelvin();
        Pair<String, String> pair = unitSpec.temperatureUnitValuePairFromDeciKelvin(temp);
        return StringFormatter.format(getContext().getString(R.string.Remote_BTN_Clima), pair.first, pair.second);
    }

    /**
     * The isRegistered check matters because EventBus throws when an object is registered twice,
     * and attach can repeat.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the parent detaches, so no event can update a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reads the live status from the Climater model; the tap, long-tap and progress-label logic
     * all depend on it.
     */
    private boolean isClimatisationActive() {
        Climater climater = electricVehicleManager.getClimater();
        ClimaterStatus climaterStatus = climater.getStatus();
        return climaterStatus.isClimatisationActive();
    }
}
