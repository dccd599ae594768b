/*
 * Shows the vehicle's total mileage as a label plus a value with unit, and refreshes when the
 * distance preference changes while attached.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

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

public class SplitViewTotalDistanceView
    extends LinearLayout
{

    UnitSpec unitSpec;
    /**
     * Placeholder shown before the unit when the mileage is unknown.
     */
    String noData;

    TextView totalDistance;

    TextView distance;

    /**
     * Null until bind, and updateView reads it directly, so bind must come before the first
     * preference event.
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
        // Unregistered before the parent detach, pairing with the registration on attach.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance distance) {
        updateView();
    }

    public void bind(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        updateView();
    }

    protected void updateView() {
        String distance;
        int mileage = vehicleStatus.getMileage();
        // Integer.MAX_VALUE marks an unknown mileage
        if (mileage != Integer.MAX_VALUE) {
            // A known mileage goes through UnitSpec, which returns value and unit as a pair.
            Pair<String, String> temp = unitSpec.distanceWithUnitFor(mileage);
            distance = temp.first + " " + temp.second;
        } else {
            // An unknown mileage yields the placeholder followed by the current unit string, still
            // separated by a space.
            distance = noData + " " + unitSpec.distanceMetricsUnitString();
        }
        this.distance.setText(distance);
    }
}
