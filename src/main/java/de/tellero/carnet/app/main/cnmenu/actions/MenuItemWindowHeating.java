/*
 * Drives one menu row that starts or stops window heating through ElectricVehicleManager. updateUI
 * maps the manager's pending-action flag and the climater status's heating flag to an icon, a
 * label and a State. A click is routed on that State to start or stop heating and shows PROGRESS
 * at once. While the view is attached, the row listens on EventBus for climatisation data changes
 * and redraws.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemWindowHeating extends MenuItemActionView {

    /**
     * Assigned from outside before the first redraw; each method here reads it directly.
     */
    ElectricVehicleManager electricVehicleManager;

    public MenuItemWindowHeating(Context context) {
        super(context);
    }

    /**
     * While an action is pending, the current heating flag gives its direction: heating on means a
     * stop is in progress, off means a start.
     */
    public void updateUI() {
        ClimaterStatus climaterStatus = electricVehicleManager.getClimater().getStatus();

        if (electricVehicleManager.isWindowHeatingActionRunning()) {
            if (climaterStatus.isWindowHeating()) {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
            } else {
                initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
            }
        } else if (climaterStatus.isWindowHeating()) {
            initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_2), State.STOP);

        } else {
            initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Defrost_1), State.START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Redraws only for climatisation changes of type 1, or for metadata changes; other types
        // for the same service are ignored.
        if ((dataChangedEvent.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) && dataChangedEvent.getType() == 1) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * A deactivated climater posts its notification instead, and a click in PROGRESS does nothing.
     */
    void onMenuItemClicked() {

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

    void startHeating() {
        electricVehicleManager.startWindowHeating();
        // PROGRESS stays until a qualifying data-change event redraws the row.
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopHeating() {
        electricVehicleManager.stopWindowHeating();
        initWith(R.drawable.a_icn_window_defroster, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus rejects a second registration of the same subscriber, so repeated attach calls
        // are guarded.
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
