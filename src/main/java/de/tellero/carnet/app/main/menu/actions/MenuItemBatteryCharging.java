/*
 * Shows a main-menu row that starts or stops remote battery charging and, while charging, the
 * rounded remaining time. Clicks go through onMenuItemClicked to the manager, which puts the row
 * into a progress state. DataChangedEvent posts from the event bus then call updateUI, which
 * rebuilds icon, label and state from the manager's charger. While charging with a known remaining
 * time, a handler re-renders that time every five minutes until the value runs out or the timer is
 * stopped. Event bus registration follows window attach and detach, so the row reacts only while
 * it is on screen.
 */
package de.tellero.carnet.app.main.menu.actions;

import android.content.Context;
import android.os.Handler;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.menu.ui.MenuItemActionView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemBatteryCharging extends MenuItemActionView {

    /**
     * Package-private so the subclass can assign it during construction; every method here
     * dereferences it, so it must be set before any click, event or update.
     */
    ElectricVehicleManager electricVehicleManager;

    /**
     * Delay in milliseconds for Handler.postDelayed: 300000 ms is five minutes, which matches the
     * five-minute rounding of the shown time.
     */
    private static final long UPDATE_TIME = 300000;

    /**
     * Created with the constructing thread's looper, so the countdown runnable runs on that thread
     * and can update the views.
     */
    private Handler handler = new Handler();

    public MenuItemBatteryCharging(Context context) {
        super(context);
    }

    /**
     * When charging is deactivated, only the in-app notice is posted. In the START state an
     * unplugged cable leads to a confirmation dialog instead of a direct start. In the PROGRESS
     * state a click does nothing, because neither branch matches.
     */
    void onMenuItemClicked() {

        if(electricVehicleManager.isBatteryChargingDeactivated()) {

            electricVehicleManager.getBatteryChargingDeactivatedInAppNotification().post();
            return;

        }

        if (getCurrentState() == State.START) {

            Charger charger = electricVehicleManager.getCharger();
            if (!charger.getStatus().getPlugStatusData().isPlugConnected()) {

                showChargingErrorDialog();

            } else {

                startCharging();

            }

        } else if (getCurrentState() == State.STOP) {

            stopCharging();

        }

    }

    /**
     * Runs on the main thread because it changes views; it reacts only to charging service data or
     * metadata changes and ignores other services.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_BATTERY_CHARGING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * Lets the user start charging despite the unplugged cable; the cancel button has no action
     * attached.
     */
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
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);

    }

    /**
     * The countdown is stopped first so that a pending refresh cannot overwrite the Stopping label
     * with a remaining time.
     */
    void stopCharging() {

        electricVehicleManager.stopCharging();
        stopTimer();
        initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);

    }

    private void startTimer() {

        handler.postDelayed(updateChargingTime, UPDATE_TIME);

    }

    private void stopTimer() {

        handler.removeCallbacks(updateChargingTime);

    }

    /**
     * starting defaults to true, so with an invalid charger and an action still running the label
     * reads Starting. Any pending refresh is cancelled before a branch is chosen, which keeps at
     * most one queued; only the charging branch with a positive remaining time queues a new one.
     */
    public void updateUI() {

        Charger charger = electricVehicleManager.getCharger();

        ChargingStatusData.ChargingState chargingState = null;
        boolean starting = true;

        if(!charger.isInvalid()) {

            chargingState = charger.getStatus().getChargingStatusData().getChargingState();
            starting = chargingState != ChargingStatusData.ChargingState.CHARGING;

        }

        stopTimer();

        if(electricVehicleManager.isChargingActionRunning()) {

            initWith(R.drawable.a_icn_charging, getContext().getString(starting ? R.string.Remote_BTN_Starting : R.string.Remote_BTN_Stopping), State.PROGRESS);

        } else if(chargingState == null) {

            initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);

        } else if(chargingState == ChargingStatusData.ChargingState.CHARGING) {

            long remainingChargingTimeInMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();

            if (remainingChargingTimeInMinutes > 0) {

                startTimer();

                remainingChargingTimeInMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingChargingTimeInMinutes);

                String remainingChargingString = FormatUtils.getTimeStringFromMinutes(remainingChargingTimeInMinutes);

                // A rounded value of 55 minutes is below 60 and takes the first unit string, while
                // 60 or more takes the second.
                if (remainingChargingTimeInMinutes < 60) {

                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), remainingChargingString), State.STOP);

                } else {

                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), remainingChargingString), State.STOP);

                }

            } else {

                // A remaining time of zero or less keeps the STOP state but shows the no-data
                // value in place of a time.
                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);

            }

        } else {

            initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);

        }

    }

    /**
     * Repeats the charging branch of updateUI without checking charger validity or charging state.
     * It re-posts itself only while the remaining time stays positive; once the time reaches zero
     * the row falls back to the START label and no further refresh is queued.
     */
    private Runnable updateChargingTime = new Runnable() {

        @Override
        public void run() {

            Charger charger = electricVehicleManager.getCharger();

            long remainingChargingTimeInMinutes = charger.getStatus().getBatteryStatusData().getComputedRemainingChargingTime();

            if (remainingChargingTimeInMinutes > 0) {

                remainingChargingTimeInMinutes = FormatUtils.roundMinutesUpTo5MinutesStep(remainingChargingTimeInMinutes);

                String remainingChargingString = FormatUtils.getTimeStringFromMinutes(remainingChargingTimeInMinutes);

                if (remainingChargingTimeInMinutes < 60) {

                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), remainingChargingString), State.STOP);

                } else {

                    initWith(R.drawable.a_icn_departure_time, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), remainingChargingString), State.STOP);

                }

                handler.postDelayed(updateChargingTime, UPDATE_TIME);

            } else {

                initWith(R.drawable.a_icn_charging, getContext().getString(R.string.Remote_BTN_Charge_1), State.START);

            }

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from the bus and cancels the pending refresh, so the runnable no longer runs
     * against a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        stopTimer();
    }
}
