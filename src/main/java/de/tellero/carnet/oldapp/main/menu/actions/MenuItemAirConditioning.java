/*
 * Drives a menu tile for remote climatisation of an electric vehicle. It draws the icon, label and
 * START/STOP/PROGRESS state from the climater data in electricVehicleManager, and turns taps into
 * start or stop commands. A tap in START starts at once if the plug is connected or climatisation
 * without HV power is allowed; otherwise it asks the user first. A long tap opens the temperature
 * slider dialog. While attached to a window, the view listens on the default EventBus so that data
 * changes, unit changes and a tutorial event refresh or trigger it.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

import android.content.Context;
import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.electric.climatisation.ui.ClimatisationSliderViewDialog;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemActionView;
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
     * Turns the deci-Kelvin target temperature into the display value and unit used by
     * getLabelValue.
     */
    UnitSpec unitSpec;

    /**
     * Provides charger and climater state and receives the start and stop commands. It is
     * dereferenced without checks, so it must be assigned before any click, event or refresh.
     */
    ElectricVehicleManager electricVehicleManager;

    public MenuItemAirConditioning(Context context) {
        super(context);
    }

    /**
     * The deactivation check comes before the state check, so a deactivated climater only posts
     * its notification. In PROGRESS neither branch matches, so taps during a pending command do
     * nothing.
     */
    void onMenuItemClicked() {
        if (electricVehicleManager.isClimaterDeactivated()) {
            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
            return;
        }
        if (getCurrentState() == State.START) {

            Charger charger = electricVehicleManager.getCharger();
            Climater climater = electricVehicleManager.getClimater();

            boolean isPlugConnected = charger.getStatus().getPlugStatusData().isPlugConnected();
            boolean isClimatisationWithoutHVPowerAllowed = climater.getSettings().isClimatisationWithoutHVpower();

            // Example: with the plug disconnected and climatisation without HV power set to false,
            // the dialog opens; it still offers a start-anyway button.
            if (isPlugConnected || isClimatisationWithoutHVPowerAllowed) {
                startClimatisation();
            } else {
                showClimatizationErrorDialog();
            }
        } else if (getCurrentState() == State.STOP) {
            stopClimatisation();
        }
    }

    void onMenuItemLongClicked() {
        // The slider's confirm button is labelled as a start action, so it is only offered while
        // no command is pending and climatisation is off.
        if (electricVehicleManager.isClimatisationActionRunning() || isClimatisationActive()) {
            return;
        }

        new ClimatisationSliderViewDialog.Builder(getContext())
                .setTitle(R.string.Remote_PopupTilte_Temp)
                .setConfirmButtonText(R.string.Remote_PopupBTN_StartClima)
                .show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids a second registration when the view is attached again, because EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {

        // Unregistering on detach stops the bus from holding on to this view and redrawing it
        // after it leaves the screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Only updates for the pre-trip climatisation service or metadata trigger a redraw;
        // changes to other services are ignored.
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) ||
                dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionClimateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        onMenuItemLongClicked();
    }

    @Subscribe
    public void onEvent(PreferenceChange.Units unitsChangedEvent) {
        updateUI();
    }

    /**
     * Offers three choices. "Start anyway" calls startClimatisation, "Settings" asks the main
     * screen to show MainSettingsFragment through a ShowFragmentEvent, and "Cancel" only closes
     * the dialog.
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
                }).addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
            @Override
            public void run() {
                MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
            }
        }).addButton(R.string.Overall_BTN_Cancel).show();

    }

    /**
     * Sends the command and switches the tile to PROGRESS right away. The tile only leaves
     * PROGRESS when a later updateUI finds that no action is running.
     */
    void startClimatisation() {
        electricVehicleManager.startClimatisation();
        initWith(R.drawable.a_icn_climate, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopClimatisation() {
        electricVehicleManager.stopClimatisation();
        initWith(R.drawable.a_icn_climate, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    /**
     * Picks one of four displays. A pending command shows PROGRESS with "Stopping" if
     * climatisation is active, otherwise "Starting". Otherwise, if active, it shows STOP with the
     * setting icon when remaining minutes are above 0, or the plain icon at 0. If inactive, it
     * shows START. Example: not running, active, 12 minutes left gives the setting icon and STOP.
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

    private boolean isClimatisationActive() {
        Climater climater = electricVehicleManager.getClimater();
        ClimaterStatus climaterStatus = climater.getStatus();
        return climaterStatus.isClimatisationActive();
    }

    /**
     * Passes the pair's first and second values, in that order, as the two arguments of the
     * Remote_BTN_Clima template. A change in the pair's order or in the template's placeholders
     * changes the label.
     */
    private String getLabelValue(ClimaterSettings climaterSettings) {
        float targetTemperature = climaterSettings.getTargetTemperatureInDeciKelvin();
        Pair<String, String> temperatureUnitValuePair = unitSpec.temperatureUnitValuePairFromDeciKelvin(targetTemperature);
        return StringFormatter.format(
                getContext().getString(R.string.Remote_BTN_Clima),
                temperatureUnitValuePair.first,
                temperatureUnitValuePair.second);
    }
}
