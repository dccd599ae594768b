/*
 * Shows a vehicle's total mileage as a label/value row. initView sets the label once, and
 * updateView rebuilds the value whenever bind supplies a new VehicleStatus. While the view is
 * attached to a window, a distance-unit preference change arriving over the default EventBus also
 * rebuilds the value. The view fields, noData and unitSpec are assigned by
 * SplitViewTotalDistanceView_ before initView runs. bind must have run before updateView, which
 * reads vehicleStatus.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewTotalDistanceView extends LinearLayout {

    TextView totalDistance;

    TextView distance;

    String noData;

    UnitSpec unitSpec;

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
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance distanceUnit) {
        updateView();
    }

    public void bind(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        updateView();
    }

    protected void updateView() {
        String info;

        int mileage = vehicleStatus.getMileage();
        // Integer.MAX_VALUE marks a missing mileage value
        if (mileage != Integer.MAX_VALUE) {
            // The pair holds the converted number text and its unit, and they are joined with one
            // space.
            Pair<String, String> distanceData = unitSpec.distanceWithUnitFor(mileage);
            info = distanceData.first + " " + distanceData.second;
        } else {
            // Without mileage, the placeholder still carries the current unit string, so the row
            // keeps its unit.
            info = noData + " " + unitSpec.distanceMetricsUnitString();
        }

        distance.setText(info);
    }

}
