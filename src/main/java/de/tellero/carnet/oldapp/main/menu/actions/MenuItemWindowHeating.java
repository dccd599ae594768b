/*
 * Shows a menu tile that turns window heating on or off through ElectricVehicleManager and mirrors
 * the climater status as START, STOP or PROGRESS. A click sends a start or stop request and shows
 * PROGRESS at once. DataChangedEvent updates for pre-trip climatisation or metadata call updateUI,
 * which works out the mode again from the climater status and from whether a heating action is
 * still running. Events arrive only while the view is attached to a window.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.old_a_view_menu_item_action)
public class MenuItemWindowHeating extends MenuItemActionView {

    @Bean
    ElectricVehicleManager electricVehicleManager;

    public MenuItemWindowHeating(Context context) {
        super(context);
    }

    @Click({R.id.actionButtonBackground, R.id.menuActionItemClickContainer})
    void onMenuItemClicked() {

        // Deactivated climatisation only posts its in-app notice and leaves the tile unchanged.
        if (electricVehicleManager.isClimaterDeactivated()) {
            electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
            return;
        }

        // Clicks in PROGRESS mode match neither branch and are ignored until updateUI resets the
        // mode.
        State currentState = getCurrentState();
        if (currentState == State.START) {
        		 startHeating();
            
        } else if (currentState == State.STOP) {
            stopHeating();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Redraws on pre-trip climatisation or metadata changes; updates for other services are
        // ignored.
        if (event.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) || event.isMetaDataChanged()) {
            updateUI();
        }
    }

    void startHeating() {
        electricVehicleManager.startWindowHeating();
        // Shows PROGRESS immediately; the tile leaves it only when updateUI runs again.
        initWith(R.drawable.a_icn_window_defroster,
                getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopHeating() {
        electricVehicleManager.stopWindowHeating();                                                             
        initWith(R.drawable.a_icn_window_defroster,
                getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    @UiThread
    public void updateUI() {
        ClimaterStatus climaterStatus = electricVehicleManager.getClimater().getStatus();
        // First sets the resting mode from the status: heating on offers STOP, heating off offers
        // START.
        if (climaterStatus.isWindowHeating()) {
            initWith(R.drawable.a_icn_window_defroster,
                    getContext().getString(R.string.Remote_BTN_Defrost_2), State.STOP);
        } else {
            initWith(R.drawable.a_icn_window_defroster,
                    getContext().getString(R.string.Remote_BTN_Defrost_1), State.START);
        }
        // A running action overrides that mode with PROGRESS. With heating on, the label says
        // stopping; otherwise it says starting.
        if (electricVehicleManager.isWindowHeatingActionRunning()) {
            if (climaterStatus.isWindowHeating()) {
                initWith(R.drawable.a_icn_window_defroster,
                        getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
            } else {
                initWith(R.drawable.a_icn_window_defroster,
                        getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked first because greenrobot EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unlike the charging tile, nothing is scheduled here, so unregistering is the only
        // cleanup.
        super.onDetachedFromWindow();
       
    }
    
}
