/*
 * Drives a menu tile for remote auxiliary heating through AuxHeatingManager, showing start,
 * progress or remaining-time states. Starting needs a security PIN: a tap opens
 * SecurityPinActivity, and the entered value returns as a sticky AuxHeatingStartEvent that
 * triggers startHeating. While heating runs with time remaining, a Handler runnable refreshes the
 * label every minute. updateUI and stopHeating cancel that runnable before doing anything else,
 * and detaching cancels it too. Data-change events redraw through updateUI, and the view listens
 * on EventBus only while attached.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.os.Handler;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.combustion.AuxHeatingManager;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemActionView;
import de.tellero.carnet.app.security.SecurityPinActivity_;
import de.tellero.carnet.app.security.event.SecurityPinEvents;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemAuxHeating extends MenuItemActionView {

    /**
     * Delay in milliseconds for Handler.postDelayed, so the remaining-time label refreshes once a
     * minute.
     */
    private static final long UPDATE_TIME = 60000;
    /**
     * Created with the constructing thread's looper, so the timer runnable runs on that thread.
     */
    private Handler handler = new Handler();
    AuxHeatingManager auxHeatingManager;
    /**
     * Reads fresh status on each tick and reposts itself while time remains; when none is left, it
     * resets the tile to START. For example, 45 remaining minutes take the unit string used for
     * values under 60, while 90 take the other. Both are passed with the formatted time to
     * Remote_Label_Ready.
     */
    private Runnable updateClimatisationTime = new Runnable() {

        @Override
        public void run() {
            AuxHeatingStatus auxHeatingStatus = auxHeatingManager.getAuxHeatingState();
            long remainingTime = auxHeatingStatus.getRemainingClimatisationTime();
            if (remainingTime > 0) {
                String time = FormatUtils.getTimeStringFromMinutes(remainingTime);

                if (remainingTime < 60) {
                    initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), time), State.STOP);
                } else {
                    initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), time), State.STOP);
                }

                handler.postDelayed(this, UPDATE_TIME);
            } else {
                initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Heating), State.START);
            }
        }
    };

    public MenuItemAuxHeating(Context context) {
        super(context);
    }

    /**
     * PROGRESS matches neither state branch, so taps during a pending start or stop are ignored. A
     * START tap only opens the PIN screen and leaves the tile unchanged.
     */
    void onMenuItemClicked() { // Start or Stop AuxHeating here
        if (auxHeatingManager.isDeactivated()) {
            auxHeatingManager.getDeactivatedInAppNotification().post();
        } else if (getCurrentState() == State.START) {
            SecurityPinActivity_.intent(this.getContext()).serviceOperation(ServiceOperation.RAH_START_HEATING).start();
        } else if (getCurrentState() == State.STOP) {
            stopHeating();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    public void updateUI() {
        AuxHeatingStatus auxHeatingStatus = auxHeatingManager.getAuxHeatingState();
        // Cancelling first ensures at most one timer runnable is queued, however often updateUI is
        // called.
        stopTimer();
        if (auxHeatingManager.isHeatingActionRunning()) {
            initWith(R.drawable.a_icn_rah, getContext().getString(auxHeatingStatus.isClimatisationActive() ? R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting), State.PROGRESS);
        } else {
            if (auxHeatingStatus.isClimatisationActive()) {
                long remainingTime = auxHeatingStatus.getRemainingClimatisationTime();
                // A positive remaining time starts the one-minute refresh; otherwise the tile
                // still offers STOP but without a timer.
                if (remainingTime > 0) {
                    // The first refresh comes one UPDATE_TIME later; the lines below already draw
                    // the current value.
                    startTimer();

                    String time = FormatUtils.getTimeStringFromMinutes(remainingTime);
                    if (remainingTime < 60) {
                        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), time), State.STOP);
                    } else {
                        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), time), State.STOP);
                    }
                } else { // no remaining time reported
                    initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
                }
            } else {
                initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Heating), State.START);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.AuxHeatingStartEvent auxHeatingStartEvent) {
        // Removing the sticky event means a PIN result starts heating once, not again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(auxHeatingStartEvent);
        startHeating(auxHeatingStartEvent.getSpin());
    }

    void startHeating(String spin) {
        auxHeatingManager.startHeating(spin);
        // Shows PROGRESS immediately; a later matching DataChangedEvent redraws the tile from the
        // manager's status.
        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Starting), State.PROGRESS);
    }

    void stopHeating() {
        auxHeatingManager.stopHeating();
        // Cancels the refresh so it cannot overwrite the Stopping label with a remaining-time STOP
        // state.
        stopTimer();
        initWith(R.drawable.a_icn_rah, getContext().getString(R.string.Remote_BTN_Stopping), State.PROGRESS);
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
        // EventBus rejects registering the same subscriber twice, hence the check.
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
        // Removes any queued refresh so the runnable no longer touches a detached view.
        stopTimer();
    }
}
