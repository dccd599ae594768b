/*
 * Base row for a next-service value that the user can switch between days and distance. bind
 * stores the VehicleStatus, starts in days mode and renders. A container tap flips the mode and
 * renders again. While attached, the row re-renders on each distance-unit preference event.
 * Subclasses supply the two figures from VehicleStatus; the views and the formatter must be set
 * before the first render.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SplitViewVehicleStatusItemView extends LinearLayout {


    TextView simpleItemName;
    TextView simpleItemInfo;

    NextServiceFormatter nextServiceToString;

    protected VehicleStatus vehicleStatus;

    /**
     * True means the info shows days and false means distance; bind always resets it to days.
     */
    protected boolean distanceInDaysMode;

    public SplitViewVehicleStatusItemView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }



    /**
     * Formats the subclass's figure for the current mode, so a toggle or a unit change only needs
     * this call.
     */
    protected void updateView() {
      String serviceDistance;
        if (distanceInDaysMode) {
            serviceDistance = nextServiceToString.formatDay(getNextServiceInDays());
        } else {
            serviceDistance = nextServiceToString.formatDistance(getNextServiceInKm());
        }
        simpleItemInfo.setText(serviceDistance);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        updateView();
    }


    public void bind(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        // Each new bind starts in days mode, dropping any earlier toggle.
        distanceInDaysMode  = true;
        updateView();
    }

    // Switches the info text between days and distance until the next service
    void onContainerClick() {
        distanceInDaysMode = ! distanceInDaysMode;
        updateView();
    }

    protected abstract int getNextServiceInDays();

    protected abstract int getNextServiceInKm();
}
