/*
 * Shows a menu action tile that starts or stops the window defroster through
 * ElectricVehicleManager. A click checks whether climatisation is deactivated, then starts or
 * stops by the tile's current state and shows progress at once. updateUI first sets the label from
 * whether window heating is on, then overrides it with a progress label while an action is still
 * running. While attached, the tile refreshes on DataChangedEvents from EventBus.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemWindowHeating extends MenuItemActionView {

    /**
     * Not assigned in this class; it must be set before any click or updateUI, or those calls
     * dereference null.
     */
    ElectricVehicleManager electricVehicleManager;

    public MenuItemWindowHeating(Context context) {
        super(context);
    }

    void onMenuItemClicked() {
        // Deactivation takes precedence; in PROGRESS state a click falls through and does nothing.
        if (electricVehicleManager.isClimaterDeactivated()) {
            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
        } else {
            if (getCurrentState() == State.START) {
                startHeating();
            } else if (getCurrentState() == State.STOP) {
                stopHeating();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // In demo mode only react to climatisation or metadata changes
        if (ModApp.getInstance().getDemo()) {
            // Demo mode filters by service, while live mode refreshes on every data event whatever
            // its service.
            if (dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) || dataChangedEvent.isMetaDataChanged()) {
                updateUI();
            }
        } else {
            updateUI();
        }
    }

    void startHeating() {
        electricVehicleManager.startWindowHeating();
        // The progress label stays until a later event makes updateUI report the new state.
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopHeating() {
        electricVehicleManager.stopWindowHeating();
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    public void updateUI() {
        if (ModApp.getInstance().getDemo()) {
            // Demo mode reads the climater status object directly, while live mode calls
            // initOldStatus and then asks the manager.
            ClimaterStatus climaterStatus = electricVehicleManager.getClimater().getStatus();

            if (climaterStatus.isWindowHeating()) {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_2), State.STOP);
            } else {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_1), State.START);
            }

            // This second check overrides the first label: for example, heating on with an action
            // running shows Stopping in PROGRESS, since the pending action must be turning it off.
            if (electricVehicleManager.isWindowHeatingActionRunning()) {
                if (climaterStatus.isWindowHeating()) {
                    initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
                } else {
                    initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
                }
            }
        } else {
            // Refreshes the manager's status before isWindowHeating is read twice below.
            electricVehicleManager.initOldStatus();
            if (electricVehicleManager.isWindowHeating()) {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_2), State.STOP);
            } else {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_1), State.START);
            }

            if (electricVehicleManager.isWindowHeatingActionRunning()) {
                if (electricVehicleManager.isWindowHeating()) {
                    initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
                } else {
                    initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Avoids the exception EventBus throws on a second registration when the view is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so a removed tile no longer reacts to data events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }
}
