/*
 * Drives a menu tile that starts or stops remote climatisation through ElectricVehicleManager and
 * mirrors its state in the tile's icon, label and State. A tap does one of three things: it posts
 * the deactivated notification, checks the plug and HV-power setting before starting, or stops. A
 * long tap opens the temperature slider dialog when the tile is idle. EventBus handlers for data
 * changes, unit changes and a sticky tutorial event all end in updateUI, which rebuilds the tile
 * from the climater status and settings. The view listens on EventBus only while attached, and
 * both collaborators must be assigned before any tap or event arrives.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.electric.climatisation.ui.ClimatisationSliderViewDialog;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.MainSettingsFragment;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemAirConditioning extends MenuItemActionView {
    /**
     * Dereferenced by every action and by updateUI without a null check, so this has to be set
     * before the view receives clicks or events.
     */
    ElectricVehicleManager electricVehicleManager;
    UnitSpec unitSpec;

    public MenuItemAirConditioning(Context context) {
        super(context);
    }

    /**
     * Branch order matters: the deactivated check wins over the current State. PROGRESS matches
     * neither state branch, so taps while a start or stop is pending do nothing.
     */
    void onMenuItemClicked() { // Start or Stop Climatisation here
        if (electricVehicleManager.isClimaterDeactivated()) {
            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
        } else if (getCurrentState() == State.START) {
            Charger charger = electricVehicleManager.getCharger();
            Climater climater = electricVehicleManager.getClimater();

            // Starting goes ahead directly when the plug is connected or the settings allow
            // climatisation without HV power. The confirm dialog appears only when both checks
            // fail, and it still lets the user start anyway.
            if (!charger.getStatus().getPlugStatusData().isPlugConnected() && !climater.getSettings().isClimatisationWithoutHVpower()) {
                showClimatizationErrorDialog();
            } else {
                startClimatisation();
            }

        } else if (getCurrentState() == State.STOP) {
            stopClimatisation();
        }
    }

    void onMenuItemLongClicked() {

        // The slider dialog opens only when no climatisation action is pending and climatisation
        // is not already running, so a long tap on an active or busy tile is ignored.
        if (!electricVehicleManager.isClimatisationActionRunning() && !isClimatisationActive()) {
            new ClimatisationSliderViewDialog.Builder(getContext())
                    .setTitle(R.string.Remote_PopupTilte_Temp)
                    .setConfirmButtonText(R.string.Remote_PopupBTN_StartClima)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Redraws only for pretrip climatisation changes of type 0 or for any metadata change;
        // updates for other services are ignored.
        if ((dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) && dataChangedEvent.getType() == 0) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionClimateEvent event) {
        // Removing the sticky event first keeps it from being delivered again on the next
        // registration, such as when the view is reattached.
        EventBus.getDefault().removeStickyEvent(event);
        // Closes the current fragment before reacting as if the tile had been long-tapped.
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        onMenuItemLongClicked();
    }

    @Subscribe
    public void onEvent(PreferenceChange.Units unitsChangedEvent) {
        // The label shows the target temperature in the chosen unit, so a units preference change
        // must re-run the formatting.
        updateUI();
    }

    void showClimatizationErrorDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
                .setMessage(R.string.Error_Popup_RPCNotPluggedIn)
                .addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
                    @Override
                    public void run() {
                        // Bypasses the plug check and starts exactly as a normal tap would.
                        startClimatisation();
                    }
                })
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {

                        // Opens the main settings screen by posting a ShowFragmentEvent, leaving
                        // the navigation to whichever subscriber handles it on the bus.
                        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    void startClimatisation() {
        electricVehicleManager.startClimatisation();
        // Switches the tile to PROGRESS at once rather than waiting for a DataChangedEvent, which
        // also blocks further taps until updateUI redraws from the new status.
        initWith(R.drawable.a_icn_climate, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopClimatisation() {
        electricVehicleManager.stopClimatisation();
        initWith(R.drawable.a_icn_climate, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    /**
     * While an action is running, the label says Stopping if climatisation is currently active and
     * Starting otherwise. When idle and active, the tile offers STOP and uses the settings icon
     * only if more than zero minutes remain (15 minutes gives the settings icon, 0 gives the plain
     * one). When idle and inactive, it offers START.
     */
    public void updateUI() {
        Climater climater = electricVehicleManager.getClimater();
        ClimaterStatus climaterStatus = climater.getStatus();
        ClimaterSettings climaterSettings = climater.getSettings();

        if (electricVehicleManager.isClimatisationActionRunning()) {
            initWith(R.drawable.a_icn_climate, getContext().getString(isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting), State.PROGRESS);
        } else {
            if (isClimatisationActive()) {
                if (climaterStatus.getClimatisationStatusData().getRemainingClimatisationTimeInMinutes() > 0) {
                    initWith(R.drawable.a_icn_climate_setting, getLabelValue(climaterSettings), State.STOP);
                } else {
                    initWith(R.drawable.a_icn_climate, getLabelValue(climaterSettings), State.STOP);
                }
            } else {
                initWith(R.drawable.a_icn_climate, getLabelValue(climaterSettings), State.START);
            }
        }
    }

    private String getLabelValue(ClimaterSettings climaterSettings) {
        // The target is stored in tenths of a kelvin; unitSpec turns it into a string pair whose
        // two parts fill the Remote_BTN_Clima format in order.
        float targetTemperature = climaterSettings.getTargetTemperatureInDeciKelvin();
        Pair<String, String> temperatureUnitValuePair = unitSpec.temperatureUnitValuePairFromDeciKelvin(targetTemperature);
        return StringFormatter.format(getContext().getString(R.string.Remote_BTN_Clima),
                temperatureUnitValuePair.first,
                temperatureUnitValuePair.second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against attach running again while already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer in a window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reads the live status from the manager on each call rather than caching it.
     */
    private boolean isClimatisationActive() {
        Climater climater = electricVehicleManager.getClimater();
        ClimaterStatus climaterStatus = climater.getStatus();
        return climaterStatus.isClimatisationActive();
    }
}
