/*
 * Base for rows that show a next-service value either in days or as a distance, using values
 * supplied by subclasses and text from NextServiceFormatter. bind always starts in days mode, and
 * a container click flips the mode. A distance-preference event re-renders the current mode while
 * the view is attached.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SplitViewVehicleStatusItemView
    extends LinearLayout
{
    NextServiceFormatter nextServiceToString;
    TextView simpleItemName;

    TextView simpleItemInfo;

    protected VehicleStatus vehicleStatus;

    protected abstract int getNextServiceInKm();

    protected abstract int getNextServiceInDays();

    /**
     * True shows days, false shows distance.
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
     * Calls exactly one of the subclass getters, chosen by the mode, and writes the formatted text
     * into the info view.
     */
    protected void updateView() {
        String info;
        if (distanceInDaysMode) {
            info = nextServiceToString.formatDay(getNextServiceInDays());
        } else {
            info = nextServiceToString.formatDistance(getNextServiceInKm());
        }
        simpleItemInfo.setText(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance distance) {
        updateView();
    }

    public void bind(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        // Rebinding resets any toggled distance mode back to days.
        distanceInDaysMode = true;
        updateView();
    }

    // toggles between days and distance display
    void onContainerClick() {
        distanceInDaysMode = !distanceInDaysMode;
        updateView();
    }

}
