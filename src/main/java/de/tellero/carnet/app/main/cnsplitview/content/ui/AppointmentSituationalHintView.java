package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;

/**
 * A hint on the appointment card when the vehicle's known range (hybrid, else electric, else
 * combustion) is shorter than the distance to the appointment. Hidden otherwise.
 */
public class AppointmentSituationalHintView extends LinearLayout {

    private final TextView tvHint;

    public AppointmentSituationalHintView(Context context) {
        this(context, null);
    }

    public AppointmentSituationalHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvHint = new TextView(context);
        addView(tvHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * @param distanceInKm distance from the vehicle's parking position to the appointment
     */
    public void bind(Vehicle vehicle, int distanceInKm) {
        VehicleRangeInfo rangeInfo = vehicle != null ? vehicle.getVehicleRangeInfo() : null;
        int range = -1;
        if (rangeInfo != null) {
            if (rangeInfo.hasHybridRange()) {
                range = rangeInfo.getHybridRange();
            } else if (rangeInfo.hasElectricRange()) {
                range = rangeInfo.getElectricRange();
            } else if (rangeInfo.hasCombustionRange()) {
                range = rangeInfo.getCombustionRange();
            }
        }
        if (range >= 0 && distanceInKm > range) {
            tvHint.setText(getContext().getString(R.string.Splitview_Text_Appointment_RangeHint, range, distanceInKm));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
