/*
 * Row showing the vehicle's total mileage in the current distance unit. initView sets the title.
 * bind stores the VehicleStatus and renders it, and while attached the view re-renders on each
 * distance-unit preference event. updateView either formats the mileage through UnitSpec or shows
 * the no-data text with the unit.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewTotalDistanceView extends LinearLayout {

    TextView totalDistance;
    TextView distance;

    String noData;

    UnitSpec unitSpec;
    /**
     * Null until bind; updateView reads it without a check, so bind must come before the first
     * preference event can arrive.
     */
    private VehicleStatus vehicleStatus;


    public SplitViewTotalDistanceView(Context context) {
        super(context);
    }

    void initView() {
        totalDistance.setText(getContext().getString(R.string.Splitview_Text_TotalDistance));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before calling super, so no event handler runs during detachment.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        updateView();
    }


    public void bind(VehicleStatus bind) {
        this.vehicleStatus = bind;
        updateView();
    }

    protected void updateView() {
        int mileage = vehicleStatus.getMileage();
        String distanceString;

        // Integer.MAX_VALUE marks a missing mileage value
        if (mileage != Integer.MAX_VALUE) {
            Pair<String, String> distanceTotext = unitSpec.distanceWithUnitFor(mileage);
            distanceString = distanceTotext.first + " " + distanceTotext.second;
        } else {
            // The no-data text still carries the active unit, so the row keeps showing which unit
            // applies.
            distanceString = noData + " " + unitSpec.distanceMetricsUnitString();
        }
        distance.setText(distanceString);
    }

}
