/*
 * Abstract row that shows when the next service is due, either in days or in distance. Subclasses
 * supply the values through the two abstract getters, and the text comes from nextServiceToString.
 * bind always starts in days mode, a container click toggles the mode, and a distance-unit
 * preference event redraws the row while it is attached. The TextView fields, nextServiceToString
 * and serviceNow are not set here and must be assigned before bind.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SplitViewVehicleStatusItemView extends LinearLayout {

    TextView simpleItemName;

    TextView simpleItemInfo;

    NextServiceFormatter nextServiceToString;

    protected VehicleStatus vehicleStatus;

    protected boolean distanceInDaysMode;

    String info;

    String serviceNow;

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

    protected void updateView() {
        if (distanceInDaysMode) {
            info = nextServiceToString.formatDay(getNextServiceInDays());
        } else {
            info = nextServiceToString.formatDistance(getNextServiceInKm());
        }

        simpleItemInfo.setText(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance distanceUnit) {
        updateView();
    }

    public void bind(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        distanceInDaysMode = true;
        updateView();
    }

    void onContainerClick() {
        distanceInDaysMode = !distanceInDaysMode;
        // The mode always flips, but the text is only redrawn when it differs from serviceNow;
        // info is null until updateView first runs, so bind must come first.
        if (!info.equals(serviceNow)) {
            updateView();
        }
    }

    protected abstract int getNextServiceInDays();
    protected abstract int getNextServiceInKm();

}
