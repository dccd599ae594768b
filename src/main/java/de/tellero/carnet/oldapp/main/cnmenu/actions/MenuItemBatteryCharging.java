/*
 * Shows a menu action tile that starts or stops battery charging through ElectricVehicleManager. A
 * click is sent through onMenuItemClicked, which checks deactivation, the plug and the tile's
 * current state; startCharging and stopCharging switch the tile to a progress state at once.
 * updateUI reads the charger and picks icon, label and state, and while charging with a known
 * remaining time a Handler re-runs updateChargingTime every five minutes to refresh the countdown.
 * The tile listens for DataChangedEvents only while attached, and detaching also cancels the
 * pending countdown.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemBatteryCharging extends MenuItemActionView {

    /**
     * 5 × 60 × 1000 = 300000 ms between countdown refreshes.
     */
    private static final long UPDATE_TIME = 5 * 60 * 1000; //MILLISECONDS

    /**
     * Never assigned in this class; MenuItemBatteryCharging_ sets it in its constructor, and any
     * click or update before that would dereference null.
     */
    ElectricVehicleManager electricVehicleManager;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * view, and updateChargingTime runs there.
     */
    private Handler handler = new Handler();

    public MenuItemBatteryCharging(Context context) {
        super(context);
    }

    void onMenuItemClicked() {
        // Deactivation wins over the tile state; in PROGRESS state a click falls through both
        // branches and does nothing.
        if (electricVehicleManager.isBatteryChargingDeactivated()) {
            electricVehicleManager.getBatteryChargingDeactivatedInAppNotification().post();
        } else {
            if (getCurrentState() == State.START) {
                //Check if electric plug is connected
                Charger charger = electricVehicleManager.getCharger();
                // A missing plug does not block charging; it opens a dialog whose confirm button
                // still calls startCharging.
                if (!charger.getStatus().getPlugStatusData().isPlugConnected()) {
                    showChargingErrorDialog();
                } else {
                    startCharging();
                }
            } else if (getCurrentState() == State.STOP) {
                stopCharging();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Other services' changes are ignored unless metadata changed too.
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_BATTERY_CHARGING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    void showChargingErrorDialog() {
        // Only the start-anyway button acts; cancel just closes the dialog.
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
        // Shows progress right away; the next updateUI replaces it once the manager reports a
        // state.
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopCharging() {
        electricVehicleManager.stopCharging();
        // Drops any pending countdown so it cannot overwrite the Stopping label with a
        // remaining-time label.
        stopTimer();
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    ///////////////////////////////////////////
    //    UPDATE
    ///////////////////////////////////////////
    private Runnable updateChargingTime = new Runnable() {
        @Override
        public void run() {

            Charger charger = electricVehicleManager.getCharger();

            long remainingChargingTimeInMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
            if (remainingChargingTimeInMinutes > 0) {
                remainingChargingTimeInMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingChargingTimeInMinutes);
                String remainingChargingString = FormatUtils.getTimeStringFromMinutes(remainingChargingTimeInMinutes);
                // The unit is chosen from the rounded value, so a time rounded up to 60 or more
                // takes the second unit string.
                if (remainingChargingTimeInMinutes < 60) {
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), remainingChargingString), State.STOP);
                } else {
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), remainingChargingString), State.STOP);
                }
                handler.postDelayed(updateChargingTime, UPDATE_TIME);
            } else {
                // No remaining time: back to the start label without rescheduling.
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
            }
        }
    };

    private void startTimer() {
        handler.postDelayed(updateChargingTime, UPDATE_TIME);
    }

    private void stopTimer() {
        handler.removeCallbacks(updateChargingTime);
    }

    public void updateUI() {
        // Demo and live branches match except that the live one first calls initCharger.
        if (ModApp.getInstance().getDemo()) {
            Charger charger = electricVehicleManager.getCharger();
            // Stays null for an invalid charger, which later yields the plain start tile.
            ChargingStatusData.ChargingState chargingState = null;
            boolean starting = true;
            if (!charger.isInvalid()) {
                chargingState = charger.getStatus().getChargingStatusData().getChargingState();
                // A running action is labelled Starting unless the charger already reports
                // CHARGING, in which case it must be a stop.
                starting = chargingState != ChargingStatusData.ChargingState.CHARGING;
            }

            // Clearing first means the startTimer call below never stacks a second pending
            // callback.
            stopTimer(); // restarted below while charging
            // A running charging action overrides the charging state
            if (electricVehicleManager.isChargingActionRunning()) {
                initWith(R.drawable.a_icn_charging, getContext().getString(starting ? R.string.Remote_BTN_Starting : R.string.Remote_BTN_Stopping), State.PROGRESS);
            } else if (chargingState == null) {
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
            } else if (chargingState == ChargingStatusData.ChargingState.CHARGING) {
                long remainingChargingTimeInMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
                if (remainingChargingTimeInMinutes > 0) {
                    // The countdown timer is armed only in this branch, where there is a positive
                    // time to count.
                    startTimer();
                    remainingChargingTimeInMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingChargingTimeInMinutes);
                    String remainingChargingString = FormatUtils.getTimeStringFromMinutes(remainingChargingTimeInMinutes);
                    if (remainingChargingTimeInMinutes < 60) {
                        initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), remainingChargingString), State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), remainingChargingString), State.STOP);
                    }
                } else {
                    // Charging with no usable time: offers stop with an empty unit and the no-data
                    // placeholder, and no timer.
                    initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
                }
            } else {
                // Any state other than CHARGING offers start.
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), MenuItemActionView.State.START);
            }
        } else {

            // Live mode refreshes the charger from the manager before reading it.
            electricVehicleManager.initCharger();
            Charger charger = electricVehicleManager.getCharger();
            ChargingStatusData.ChargingState chargingState = null;
            boolean starting = true;
            if (!charger.isInvalid()) {
                chargingState = charger.getStatus().getChargingStatusData().getChargingState();
                starting = chargingState != ChargingStatusData.ChargingState.CHARGING;
            }

            stopTimer(); // restarted below while charging
            // A running charging action overrides the charging state
            if (electricVehicleManager.isChargingActionRunning()) {
                initWith(R.drawable.a_icn_charging, getContext().getString(starting ? R.string.Remote_BTN_Starting : R.string.Remote_BTN_Stopping), State.PROGRESS);
            } else if (chargingState == null) {
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
            } else if (chargingState == ChargingStatusData.ChargingState.CHARGING) {
                long remainingChargingTimeInMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
                if (remainingChargingTimeInMinutes > 0) {
                    startTimer();
                    remainingChargingTimeInMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingChargingTimeInMinutes);
                    String remainingChargingString = FormatUtils.getTimeStringFromMinutes(remainingChargingTimeInMinutes);
                    if (remainingChargingTimeInMinutes < 60) {
                        initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), remainingChargingString), State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), remainingChargingString), State.STOP);
                    }
                } else {
                    initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
                }
            } else {
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), MenuItemActionView.State.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus throws if the same subscriber registers twice, and a view can be attached more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so a detached tile stops reacting to data events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();

        // Cancels the countdown so the Handler does not keep updating a detached view.
        stopTimer();
    }
}
