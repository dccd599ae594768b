/*
 * Drives one menu row that starts or stops battery charging through ElectricVehicleManager and
 * shows the charger's state. updateUI picks the icon, label and State from the manager's
 * pending-action flag and the charger's ChargingState. While charging with time left, it also arms
 * updateChargingTime on the Handler. That tick redraws the remaining time every five minutes until
 * none is left, then hands back to updateUI. Clicks are routed by the current State, and EventBus
 * data changes re-run updateUI while the view is attached.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemBatteryCharging extends MenuItemActionView {
    /**
     * Refresh period of the remaining-time label: 5 × 60,000 ms = 300,000 ms.
     */
    private static final long UPDATE_TIME = DateUtils.MINUTE_IN_MILLIS * 5;

    /**
     * Assigned from outside this class before the first redraw, because updateUI, the tick and the
     * click handlers all dereference it.
     */
    ElectricVehicleManager electricVehicleManager;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the tick runs
     * there.
     */
    private Handler handler = new Handler();
    /**
     * Self-rescheduling tick that re-reads the computed remaining time, redraws the STOP label and
     * reposts itself after UPDATE_TIME.
     */
    private Runnable updateChargingTime = new Runnable() {
        @Override
        public void run() {

            Charger charger = electricVehicleManager.getCharger();
            long remainingMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();

            // Zero or negative means no time is left, so the item takes its state from updateUI.
            if (remainingMinutes > 0) {
                // The 60-minute threshold below is tested on the rounded value, so the unit
                // matches the displayed number.
                remainingMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingMinutes);
                String displayArgument = FormatUtils.getTimeStringFromMinutes(remainingMinutes);

                if (remainingMinutes < 60) { // display minutes if remaining charging time < 60 minutes
                    // Remote_Label_Ready takes two arguments: a unit string, then the formatted
                    // time.
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), displayArgument), State.STOP);

                } else { // display hours otherwise
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), displayArgument), State.STOP);
                }

                handler.postDelayed(updateChargingTime, UPDATE_TIME); // continue only if there's remaining charging time
            } else {
                updateUI();
            }

        }
    };

    /**
     * The checks run in order. A pending charging action shows PROGRESS. An invalid charger leaves
     * chargingState null and shows START. CHARGING with positive minutes shows the countdown in
     * STOP and arms the timer. CHARGING without a positive estimate shows STOP with the no-data
     * text. Any other state shows START.
     */
    public void updateUI() {
        Charger charger = electricVehicleManager.getCharger();

        boolean isActionRunning = false;
        ChargingStatusData.ChargingState chargingState = null;

        if (!charger.isInvalid()) {
            chargingState = charger.getStatus().getChargingStatusData().getChargingState();
            // True for every state except CHARGING, so a pending action is read as a start
            // (Starting) unless the car is charging (Stopping). It stays false for an invalid
            // charger.
            isActionRunning = chargingState != ChargingStatusData.ChargingState.CHARGING;
        }

        // Cancels any queued tick first, so at most one post is pending after each call; only the
        // countdown branch re-arms it.
        stopTimer();
        if (electricVehicleManager.isChargingActionRunning()) {
            initWith(R.drawable.a_icn_charging, getContext().getString(isActionRunning ? R.string.Remote_BTN_Starting : R.string.Remote_BTN_Stopping), State.PROGRESS);

        } else if (chargingState == null) {
            initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);

        } else if (chargingState == ChargingStatusData.ChargingState.CHARGING) {
            long remainingMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();
            if (remainingMinutes > 0) {
                startTimer();

                remainingMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingMinutes);
                String displayArgument = FormatUtils.getTimeStringFromMinutes(remainingMinutes);

                if (remainingMinutes < 60) { // display minutes if remaining charging time < 60 minutes
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), displayArgument), State.STOP);

                } else { // display hours otherwise
                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), displayArgument), State.STOP);
                }

            } else {
                // Still charging but with no usable estimate: STOP remains available, the unit
                // argument is empty and the time reads VALUE_NO_DATA.
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
            }
        } else {
            initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);
        }
    }

    public MenuItemBatteryCharging(Context context) {
        super(context);
    }

    /**
     * Runs on the main thread; only battery-charging data or metadata changes cause a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_BATTERY_CHARGING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * Acts on the State set by the last initWith. A deactivated service posts its notification in
     * any state, and a click in PROGRESS does nothing.
     */
    void onMenuItemClicked() {
        if (electricVehicleManager.isBatteryChargingDeactivated()) {
            electricVehicleManager.getBatteryChargingDeactivatedInAppNotification().post();
        } else if (getCurrentState() == State.START) {
            Charger charger = electricVehicleManager.getCharger();
            // Without a connected plug, charging starts only through the dialog's start-anyway
            // button.
            if (charger.getStatus().getPlugStatusData().isPlugConnected()) {
                startCharging();
            } else {
                showChargingErrorDialog();
            }
        } else if (getCurrentState() == State.STOP) {
            stopCharging();
        }
    }

    void showChargingErrorDialog() {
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
        // PROGRESS shows at once and stays until a later updateUI, driven by a data-change event,
        // redraws the row.
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopCharging() {
        electricVehicleManager.stopCharging();
        // Keeps a queued tick from overwriting the Stopping label.
        stopTimer();
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    private void startTimer() {
        handler.postDelayed(updateChargingTime, UPDATE_TIME);
    }

    private void stopTimer() {
        handler.removeCallbacks(updateChargingTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus throws when one subscriber registers twice, so repeated attach calls are
        // guarded.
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
        // Without this, the Handler would keep waking the detached view every five minutes.
        stopTimer();
    }
}
