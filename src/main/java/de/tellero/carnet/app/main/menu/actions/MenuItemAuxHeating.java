/*
 * Menu action for the auxiliary heating, shown with icon, label and START, STOP or PROGRESS state
 * from AuxHeatingManager. Starting goes through a security PIN screen: the tap opens it, and the
 * PIN comes back as a sticky AuxHeatingStartEvent that starts heating with it. While heating is
 * active with time left, a Handler task refreshes the remaining-time label each minute until the
 * time reaches zero. updateUI, stopHeating and detaching each cancel that task. DataChangedEvents
 * for the aux heating service or metadata redraw the item while it is attached.
 */
package de.tellero.carnet.app.main.menu.actions;

import android.content.Context;
import android.os.Handler;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.combustion.AuxHeatingManager;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.main.menu.ui.MenuItemActionView;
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
     * Refresh interval of 60 * 1000 ms, one minute, matching a label that counts in minutes.
     */
    private static final long UPDATE_TIME = 60 * 1000;

    /**
     * Created without a looper argument, so it posts to the thread that constructs the view.
     */
    private Handler handler = new Handler();

    AuxHeatingManager auxHeatingManager;

    public MenuItemAuxHeating(Context context) {
        super(context);
    }

    /**
     * Deactivated heating only posts its notification. In PROGRESS no branch matches, so taps
     * while a request is pending are ignored.
     */
    void onMenuItemClicked() {
        if (auxHeatingManager.isDeactivated()) {
            auxHeatingManager.getDeactivatedInAppNotification().post();
            return;
        }
        if (getCurrentState() == State.START) {
            // Heating is not started here; the PIN activity is opened with RAH_START_HEATING, and
            // the start happens when its sticky event arrives.
            SecurityPinActivity_.intent(getContext())
                    .serviceOperation(ServiceOperation.RAH_START_HEATING)
                    .start();
        } else if (getCurrentState() == State.STOP) {
            stopHeating();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.REMOTE_AUX_HEATING) || event.isMetaDataChanged()) {
            updateUI();
        }
    }

    public void updateUI() {
        AuxHeatingStatus auxHeatingStatus = auxHeatingManager.getAuxHeatingState();
        // Cancels any pending tick first, so repeated redraws never leave two ticks queued.
        stopTimer();
        if (auxHeatingManager.isHeatingActionRunning()) {
            initWith(R.drawable.a_icn_rah, getContext().getString(
                    auxHeatingStatus.isClimatisationActive() ?
                            R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting), State.PROGRESS);
        } else if (auxHeatingStatus.isClimatisationActive()) {
            long remainingTime = auxHeatingStatus.getRemainingClimatisationTime();
            if (remainingTime > 0) {
                startTimer();
                String timeString = FormatUtils.getTimeStringFromMinutes(remainingTime);
                // Below 60 minutes the label uses one unit string, and from 60 up the other; e.g.
                // 45 takes Overall_Units_86 and 90 takes Overall_Units_85, each with the formatted
                // time.
                if (remainingTime < 60) {
                    initWith(R.drawable.a_icn_rah, getContext().getString(
                            R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), timeString), State.STOP);
                } else {
                    initWith(R.drawable.a_icn_rah, getContext().getString(
                            R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), timeString), State.STOP);
                }
            } else {
                // Active but with no positive remaining time shows the no-data value with an empty
                // unit. It stays in STOP so heating can still be stopped, and no timer is started.
                initWith(R.drawable.a_icn_rah, getContext().getString(
                        R.string.Remote_Label_Ready, "", getContext().getString(R.string.VALUE_NO_DATA)), State.STOP);
            }
        } else {
            initWith(R.drawable.a_icn_rah, getContext().getString(
                    R.string.Remote_BTN_Heating), State.START);
        }
    }

    /**
     * Sticky, so a PIN entered while this view was not registered still starts heating once it
     * registers; removing it prevents a second start on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SecurityPinEvents.AuxHeatingStartEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        startHeating(event.getSpin());
    }

    void startHeating(String spin) {
        auxHeatingManager.startHeating(spin);
        initWith(R.drawable.a_icn_rah,
                getContext().getString(R.string.Remote_BTN_Starting),
                State.PROGRESS);
    }

    void stopHeating() {
        auxHeatingManager.stopHeating();
        // The tick is cancelled so it cannot replace the PROGRESS label with a STOP label.
        stopTimer();
        initWith(R.drawable.a_icn_rah,
                getContext().getString(R.string.Remote_BTN_Stopping),
                State.PROGRESS);
    }

    /**
     * Reads fresh status on each tick. With time left it redraws and reposts itself; at zero or
     * below it shows START and stops rescheduling.
     */
    private Runnable updateClimatisationTime = new Runnable() {
        @Override
        public void run() {
            AuxHeatingStatus auxHeatingStatus = auxHeatingManager.getAuxHeatingState();
            long remainingRangeInMinutes = auxHeatingStatus.getRemainingClimatisationTime();
            if (remainingRangeInMinutes > 0) {
                String timeString = FormatUtils.getTimeStringFromMinutes(remainingRangeInMinutes);
                if (remainingRangeInMinutes < 60) {
                    initWith(R.drawable.a_icn_rah, getContext().getString(
                            R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_86), timeString), State.STOP);
                } else {
                    initWith(R.drawable.a_icn_rah, getContext().getString(
                            R.string.Remote_Label_Ready, getContext().getString(R.string.Overall_Units_85), timeString), State.STOP);
                }
                handler.postDelayed(updateClimatisationTime, UPDATE_TIME);
            } else {
                initWith(R.drawable.a_icn_rah,
                        getContext().getString(R.string.Remote_BTN_Heating),
                        State.START);
            }
        }
    };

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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        // Cancels the tick so it does not keep running for a detached view.
        stopTimer();
    }
}
