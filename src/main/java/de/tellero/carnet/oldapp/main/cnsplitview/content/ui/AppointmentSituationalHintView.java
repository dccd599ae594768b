package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

/**
 * Hint under an appointment: shown only when the vehicle's reported range is shorter than the
 * distance from its parking position to the appointment.
 */
public class AppointmentSituationalHintView extends AppCompatTextView {

    public AppointmentSituationalHintView(Context context) {
        super(context);
    }

    public AppointmentSituationalHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param distanceInKm distance from the parking position to the appointment
     */
    public void bind(Vehicle vehicle, int distanceInKm) {
        VehicleStatus status = vehicle != null ? vehicle.getVehicleStatus() : null;
        // Integer.MAX_VALUE means the range was not reported.
        if (status != null && status.getCombinedRange() != Integer.MAX_VALUE && status.getCombinedRange() < distanceInKm) {
            setText(getContext().getString(R.string.old_appointment_hint_range_too_short, status.getCombinedRange(), distanceInKm));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
