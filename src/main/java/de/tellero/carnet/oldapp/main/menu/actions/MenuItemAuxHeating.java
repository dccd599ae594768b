/*
 * Drives a menu tile for a combustion vehicle's auxiliary heating, drawing icon, label and state
 * from auxHeatingManager. Starting goes through a security PIN screen. The PIN returns as a sticky
 * AuxHeatingStartEvent on the default EventBus, which this view receives while attached and uses
 * to send the start command. While heating runs with time left, a handler redraws the remaining
 * time once a minute; updateUI, stopHeating and detaching cancel that loop. auxHeatingManager must
 * be assigned before any tap, event or refresh.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.combustion.AuxHeatingManager;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemActionView;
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
     * One minute in milliseconds, matching the whole-minute remaining time shown on the label.
     */
    private static final long UPDATE_TIME = 60000;
    /**
     * Created without a looper argument, it runs posted work on the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * Each tick reads the remaining time again, redraws the STOP label and posts itself again
     * while time is above 0. Below 60 minutes it uses the Overall_Units_86 text, otherwise
     * Overall_Units_85. Example: 45 shows the first text and posts another tick; 0 shows START and
     * ends the loop.
     */
    private Runnable updateClimatisationTime = new Runnable() {
        @Override
        public void run() {
            AuxHeatingStatus auxHeatingState = auxHeatingManager.getAuxHeatingState();
            long remainingClimatisationTime = auxHeatingState.getRemainingClimatisationTime();

            if (remainingClimatisationTime > 0) {
                String remainingChargingString = FormatUtils.getTimeStringFromMinutes(
                        remainingClimatisationTime);
                if (remainingClimatisationTime < 60) {
                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(R.string.Remote_Label_Ready, getContext()
                                    .getString(R.string.Overall_Units_86), remainingChargingString),
                            State.STOP);
                } else {
                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(R.string.Remote_Label_Ready, getContext()
                                    .getString(R.string.Overall_Units_85), remainingChargingString),
                            State.STOP);
                }
                handler.postDelayed(updateClimatisationTime, UPDATE_TIME);
            } else {
                initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Heating), State.START);
            }
        }
    };

    AuxHeatingManager auxHeatingManager;

    public MenuItemAuxHeating(Context context) {
        super(context);
    }

    /**
     * A tap in START opens the PIN screen instead of starting directly; the actual start arrives
     * later through the AuxHeatingStartEvent handler. In PROGRESS neither branch matches, so taps
     * are ignored.
     */
    void onMenuItemClicked() {
        if (auxHeatingManager.isDeactivated()) {
            auxHeatingManager.getDeactivatedInAppNotification().post();
            return;
        }

        if (getCurrentState() == State.START) {
            SecurityPinActivity_.intent(getContext()).serviceOperation(ServiceOperation.RAH_START_HEATING).start();
        } else if (getCurrentState() == State.STOP) {
            stopHeating();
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
        // Cancelling the timer on detach stops a pending tick from redrawing a view that is off
        // screen, and drops the handler's reference to it.
        stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_AUX_HEATING) ||
                dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    public void updateUI() {
        AuxHeatingStatus auxHeatingState = auxHeatingManager.getAuxHeatingState();
        // Cancelling first means at most one tick is pending after any refresh. Only the
        // active-with-time branch posts a new one.
        stopTimer();
        if (auxHeatingManager.isHeatingActionRunning()) {
            initWith(R.drawable.a_icn_rah,
                    getContext().getString(auxHeatingState.isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting),
                    State.PROGRESS);
        } else {
            if (auxHeatingState.isClimatisationActive()) {
                long remainingClimatisationTime = auxHeatingState.getRemainingClimatisationTime();
                // Example: active with 90 minutes left starts the timer and shows STOP with the
                // Overall_Units_85 text. Active with 0 minutes shows STOP with the no-data value
                // and no timer.
                if (remainingClimatisationTime > 0) {
                    startTimer();
                    String remainingChargingString = FormatUtils.getTimeStringFromMinutes(
                            remainingClimatisationTime);
                    if (remainingClimatisationTime < 60) {
                        initWith(R.drawable.a_icn_rah,
                                getContext().getString(R.string.Remote_Label_Ready, getContext()
                                        .getString(R.string.Overall_Units_86), remainingChargingString),
                                State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_rah,
                                getContext().getString(R.string.Remote_Label_Ready, getContext()
                                        .getString(R.string.Overall_Units_85), remainingChargingString),
                                State.STOP);
                    }
                } else {
                    initWith(R.drawable.a_icn_rah,
                            getContext().getString(
                                    R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)),
                            State.STOP);
                }
            } else {
                initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Heating), State.START);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.AuxHeatingStartEvent auxHeatingStartEvent) {
        EventBus.getDefault().removeStickyEvent(auxHeatingStartEvent);
        startHeating(auxHeatingStartEvent.getSpin());
    }

    /**
     * The PIN is passed to the manager unchanged, and the tile waits in PROGRESS until a later
     * updateUI sees the action finished.
     */
    void startHeating(String spin) {
        auxHeatingManager.startHeating(spin);
        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopHeating() {
        auxHeatingManager.stopHeating();
        // Cancelling here stops a pending tick from replacing the Stopping label with a STOP
        // display.
        stopTimer();
        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
    }

    private void startTimer() {
        handler.postDelayed(updateClimatisationTime, UPDATE_TIME);
    }

    private void stopTimer() {
        handler.removeCallbacks(updateClimatisationTime);
    }
}
