/*
 * Shows a menu tile that starts or stops battery charging through ElectricVehicleManager, and
 * reflects the charger state as START, STOP or PROGRESS. Clicks and DataChangedEvent updates lead
 * into updateUI, which reads the charger status and picks the tile mode. While the car is charging
 * with time left, updateUI arms a Handler runnable that redraws the remaining time every five
 * minutes. updateUI, the runnable, stopCharging and detaching share that one Handler and cancel
 * through stopTimer, so at most one refresh is ever queued.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.ChargingStatusData.ChargingState;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.old_a_view_menu_item_action)
public class MenuItemBatteryCharging extends MenuItemActionView {

    /**
     * Refresh period in milliseconds: 1000 * 60 * 5 = 300000, which is five minutes.
     */
    private static final long UPDATE_TIME = 1000 * 60 * 5;

    @Bean
    ElectricVehicleManager electricVehicleManager;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();

    // Refreshes the remaining charging time label and re-schedules itself while time remains
    private Runnable updateChargingTime = new Runnable() {
        @Override
        public void run() {            
            // Reads the status again on each run, because charging can finish between two
            // refreshes.
            Charger charger = electricVehicleManager.getCharger();
            // Only a positive remaining time keeps the STOP tile and timer alive. Zero or less
            // takes the tile from updateUI and ends the refresh cycle.
            long minutesLeft = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
            if (minutesLeft > 0) {
                minutesLeft = FormatUtils.roundMinutesUpTo5MinutesStep(minutesLeft);
                String label = FormatUtils.getTimeStringFromMinutes(minutesLeft);
                // The unit choice uses the rounded value, so the 60-minute boundary applies after
                // rounding, not to the raw minutes.
                if (minutesLeft < 60) {  
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready,
                            getContext().getString(R.string.Overall_Units_86), label), State.STOP);                                      	
                } else{	      				
					initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready,
					        getContext().getString(R.string.Overall_Units_85), label), State.STOP);			
				}
                	// Re-posts itself only after drawing, so the cycle repeats every UPDATE_TIME
                	// until the time runs out or stopTimer removes it.
                	handler.postDelayed(updateChargingTime, UPDATE_TIME);               
            }
			else {
				// updateUI begins with stopTimer, so this branch lets the current charging state
				// decide the tile.
				updateUI();
			}
        }
    };

    public MenuItemBatteryCharging(Context context) {
        super(context);
    }

    @Click({R.id.actionButtonBackground, R.id.menuActionItemClickContainer})
    void onMenuItemClicked() {
        // A deactivated service only posts its in-app notice; no request is sent and the tile
        // keeps its mode.
        if (electricVehicleManager.isBatteryChargingDeactivated()) {
            electricVehicleManager.getBatteryChargingDeactivatedInAppNotification().post();
            return;
        }
        // In PROGRESS mode neither branch matches, so clicks are ignored while a start or stop
        // request is pending.
        State currentState = getCurrentState();
        if (currentState == State.START) {
        	Charger charger = electricVehicleManager.getCharger();
        	// Without a connected plug, charging starts only after the user confirms in a dialog.
        	if(!charger.getStatus().getPlugStatusData().isPlugConnected()){
        		showChargingErrorDialog();
        	}else{
        		startCharging();
        	}
            
        } else if (currentState == State.STOP) {
            stopCharging();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Only battery-charging data or metadata changes cause a redraw.
        if (event.isDataChangedForService(Service.REMOTE_BATTERY_CHARGING) || event.isMetaDataChanged()) {
            updateUI();
        }
    }

	/**
	 * Only the start-anyway button has an action, which is startCharging.
	 */
	void showChargingErrorDialog(){
			new ConfirmDialog.Builder(getContext())
					.setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
					.setMessage(R.string.Error_Popup_RBCNotPluggedIn)
					.addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
						@Override
						public void run() {
							startCharging();
						}
					})
					.addButton(R.string.Overall_BTN_Cancel)
					.show();
		
		
	}
    void startCharging() {
        electricVehicleManager.startCharging();
        // The tile shows PROGRESS at once and leaves it only when updateUI runs again, for example
        // on a DataChangedEvent.
        initWith(R.drawable.a_icn_charging,
                getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }
    
    void stopCharging() {
        electricVehicleManager.stopCharging();
        // The queued refresh is removed first, so it cannot replace the PROGRESS tile with a STOP
        // tile while the stop request runs.
        stopTimer();
        initWith(R.drawable.a_icn_charging,
                getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    private void startTimer() {
        handler.postDelayed(updateChargingTime, UPDATE_TIME);
    }
    
    private void stopTimer() {
        handler.removeCallbacks(updateChargingTime);       
    }

    @UiThread
    public void updateUI() {
        // The checks run in this order: a running action, then an invalid charger (null state),
        // then CHARGING, then any other state, which offers START.
        Charger charger = electricVehicleManager.getCharger();
        // starting stays true for an invalid charger, so a running action then shows the starting
        // label.
        boolean starting = true;
        ChargingState chargingState = null;
        if (!charger.isInvalid()) {
            chargingState = charger.getStatus().getChargingStatusData().getChargingState();
            // Any state other than CHARGING counts as starting.
            starting = (chargingState != ChargingState.CHARGING);
        }
        // Clearing the queued refresh before startTimer can post a new one keeps a single pending
        // callback, however often updateUI runs.
        stopTimer();
        if (electricVehicleManager.isChargingActionRunning()) {
            initWith(R.drawable.a_icn_charging, getContext().getString(starting ?
                    R.string.Remote_BTN_Starting : R.string.Remote_BTN_Stopping), State.PROGRESS);
        } else if (chargingState == null) {
            initWith(R.drawable.a_icn_charging,
                    getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
        } else if (chargingState == ChargingState.CHARGING) {
            long minutesLeft = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
            // A value of zero or less skips the timer and shows STOP with an empty unit and the
            // no-data text, so charging can still be stopped.
            if(minutesLeft > 0){
            	
            	startTimer();
            	minutesLeft = FormatUtils.roundMinutesUpTo5MinutesStep(minutesLeft);
                String label = FormatUtils.getTimeStringFromMinutes(minutesLeft);
                if (minutesLeft < 60) {  
                	initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready,
                            getContext().getString(R.string.Overall_Units_86), label), State.STOP);                	                
                }else{	
					initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready,
					        getContext().getString(R.string.Overall_Units_85), label), State.STOP);				
				}
            }else{
            	initWith(R.drawable.a_icn_charging,
                        getContext().getString(R.string.Remote_Label_Ready,
                        		"", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
            
            }
            
        } else {
            initWith(R.drawable.a_icn_charging,
                    getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus throws when a subscriber registers twice, so repeated attaches check
        // first.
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
        // Removing the queued refresh on detach keeps the Handler from redrawing a view that is no
        // longer shown.
        stopTimer(); 
    }
}
