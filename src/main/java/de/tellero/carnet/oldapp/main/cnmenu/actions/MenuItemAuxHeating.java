/*
 * Menu tile that starts or stops the auxiliary heating and counts down its remaining time. A start
 * tap opens SecurityPinActivity_; the entered PIN comes back as a sticky AuxHeatingStartEvent,
 * which calls startHeating, while a stop tap stops directly. updateUI chooses between a progress
 * label, a countdown label and a start label. While time remains, a Handler repeats a one-minute
 * countdown refresh. The pending countdown is cancelled in updateUI, stopHeating and on detach, so
 * only one callback is queued at a time. auxHeatingManager must be assigned before any tap or
 * refresh.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.combustion.AuxHeatingManager;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.oldapp.security.SecurityPinActivity_;
import de.tellero.carnet.oldapp.security.event.SecurityPinEvents;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemAuxHeating extends MenuItemActionView {

    /**
     * 1000 * 60 = 60,000 ms, one countdown tick per minute.
     */
    private static final long UPDATE_TIME = 1000 * 60;

    AuxHeatingManager auxHeatingManager;

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the view, and the
     * countdown runs there.
     */
    private Handler handler = new Handler();

    /**
     * Each tick reads the remaining time again, redraws the label and queues the next tick only
     * while time remains. At zero or below it shows the start label and stops queuing ticks.
     */
    private Runnable updateClimatisationTime = new Runnable() {

        @Override
        public void run() {
            AuxHeatingStatus auxHeatingState = auxHeatingManager.getAuxHeatingState();

            long remainingClimatisationTime = auxHeatingState.getRemainingClimatisationTime();

            if (remainingClimatisationTime > 0) {
                String time = FormatUtils.getTimeStringFromMinutes(remainingClimatisationTime);

                // The time is less than one hour, so Overall_Units_86 is used as the unit text.
                // For example, 45 minutes picks this branch, while 90 minutes picks
                // Overall_Units_85.
                if (remainingClimatisationTime < 60) {

                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(R.string.Remote_Label_Ready,
                                    getContext().getString(R.string.Overall_Units_86),
                                    time),
                            State.STOP);
                } else {

                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(R.string.Remote_Label_Ready,
                                    getContext().getString(R.string.Overall_Units_85),
                                    time),
                            State.STOP);
                }

                handler.postDelayed(updateClimatisationTime, UPDATE_TIME);

            } else {
                initWith(R.drawable.a_icn_rah,
                        getContext().getString(R.string.Remote_BTN_Heating),
                        State.START);
            }
        }
    };

    public MenuItemAuxHeating(Context context) {
        super(context);
    }

    /**
     * A start always goes through PIN entry for RAH_START_HEATING, and the heating itself starts
     * only when AuxHeatingStartEvent arrives. In State.PROGRESS a tap does nothing.
     */
    void onMenuItemClicked() {
        if (auxHeatingManager.isDeactivated()) {
            // just show notification with alert
            auxHeatingManager.getDeactivatedInAppNotification().post();
        } else {
            if (getCurrentState() == State.START) {

                SecurityPinActivity_.intent(getContext())
                        .serviceOperation(ServiceOperation.RAH_START_HEATING)
                        .start();
            } else if (getCurrentState() == State.STOP) {

                stopHeating();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Refreshes only for aux-heating data or metadata changes.
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    public void updateUI() {
        AuxHeatingStatus auxHeatingState = auxHeatingManager.getAuxHeatingState();

        // Cancels any pending tick first, so a refresh never leaves two countdown callbacks
        // queued.
        stopTimer();

        if (auxHeatingManager.isHeatingActionRunning()) {
            initWith(R.drawable.a_icn_rah,
                    getContext().getString(auxHeatingState.isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting),
                    State.PROGRESS);
        } else {
            if (auxHeatingState.isClimatisationActive()) {
                long remainingClimatisationTime = auxHeatingState.getRemainingClimatisationTime();
                if (remainingClimatisationTime > 0) {

                    // The countdown restarts only in the active case with time left; the label
                    // below already shows the current value, so the first tick comes one minute
                    // later.
                    startTimer();

                    String time = FormatUtils.getTimeStringFromMinutes(remainingClimatisationTime);

                    if (remainingClimatisationTime < 60) {

                        initWith(R.drawable.a_icn_rah,
                                getContext().getString(R.string.Remote_Label_Ready,
                                        getContext().getString(R.string.Overall_Units_86),
                                        time),
                                State.STOP);

                    } else {

                        initWith(R.drawable.a_icn_rah,
                                getContext().getString(R.string.Remote_Label_Ready,
                                        getContext().getString(R.string.Overall_Units_85),
                                        time),
                                State.STOP);
                    }
                } else {
                    // Active but without a positive remaining time: the unit is empty, no-data
                    // text is shown, no timer runs, and STOP is still offered.
                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(R.string.Remote_Label_Ready,
                                    "",
                                    getContext().getString(R.string.VALUE_NO_DATA)),
                            State.STOP);
                }
            } else {
                initWith(R.drawable.a_icn_rah,
                        getContext().getString(R.string.Remote_BTN_Heating),
                        State.START);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.AuxHeatingStartEvent auxHeatingStartEvent) {
        // Removed at once so the sticky event cannot be delivered again on a later registration
        // and start the heating a second time.
        EventBus.getDefault().removeStickyEvent(auxHeatingStartEvent);
        startHeating(auxHeatingStartEvent.getSpin());
    }

    /**
     * The PIN from the security screen is passed unchanged to the manager.
     */
    void startHeating(String spin) {
        auxHeatingManager.startHeating(spin);

        initWith(R.drawable.a_icn_rah,
                getContext().getString(R.string.Remote_BTN_Starting),
                State.PROGRESS);
    }

    void stopHeating() {
        auxHeatingManager.stopHeating();

        // Cancels the countdown so a pending tick cannot replace the "Stopping" progress label
        // with a countdown or start label.
        stopTimer();

        initWith(R.drawable.a_icn_rah,
                getContext().getString(R.string.Remote_BTN_Stopping),
                State.PROGRESS);
    }

    private void startTimer() {
        handler.postDelayed(updateClimatisationTime, UPDATE_TIME);
    }

    private void stopTimer() {
        handler.removeCallbacks(updateClimatisationTime);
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
        // Unregisters and then cancels the pending tick, so neither events nor the countdown
        // update a detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        stopTimer();
    }
}
