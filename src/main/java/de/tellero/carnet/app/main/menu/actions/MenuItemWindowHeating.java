/*
 * Shows a main-menu row that starts or stops remote window heating through the manager's climater.
 * Clicks call the manager and switch the row to a progress label. Climatisation data events from
 * the bus then rebuild the row from the climater status, and the row listens only while the view
 * is attached to a window.
 */
package de.tellero.carnet.app.main.menu.actions;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.main.menu.ui.MenuItemActionView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemWindowHeating extends MenuItemActionView {

    /**
     * Assigned by the subclass during construction; every method here uses it, so it must be set
     * before any click or update.
     */
    ElectricVehicleManager electricVehicleManager;

    public MenuItemWindowHeating(Context context) {
        super(context);
    }

    /**
     * With the climater deactivated, only the notice is posted. In the PROGRESS state a click has
     * no effect.
     */
    void onMenuItemClicked() {

        if(electricVehicleManager.isClimaterDeactivated()) {

            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
            return;

        }

        if (getCurrentState() == State.START) {

            startHeating();

        } else if (getCurrentState() == State.STOP) {

            stopHeating();

        }

    }

    /**
     * Runs on the main thread and reacts to pretrip climatisation data or metadata changes,
     * because the window heating status is read from the climater.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    void startHeating() {

        electricVehicleManager.startWindowHeating();
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
        
    }

    void stopHeating() {

        electricVehicleManager.stopWindowHeating();
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
        
    }

    /**
     * Works in two passes. The first picks START or STOP from whether the window is heating; the
     * second, while an action is running, overwrites that with a progress label. Example: heating
     * on with an action running gives Stopping in PROGRESS, and without an action it gives the
     * STOP label.
     */
    public void updateUI() {

        ClimaterStatus climaterStatus = electricVehicleManager.getClimater().getStatus();
        
        //set start/stop statuses
        if (climaterStatus.isWindowHeating()) {

            initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_2), State.STOP);

        } else {

            initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_1), State.START);

        }
        
        //status updating action
        if(electricVehicleManager.isWindowHeatingActionRunning()) {

            if (climaterStatus.isWindowHeating()) {

                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);

            } else {

                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);

            }
            
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
