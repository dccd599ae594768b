/*
 * Fills the parent's fields from an Android Context: the LO and HI label strings, their colors, a
 * UnitSpec and the ElectricVehicleManager. Each getInstance_ call creates a new object. rebind
 * swaps in a new context and runs init_ again, which rebuilds every field from that context.
 */
package de.tellero.carnet.app.electric.climatisation;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.electric.ElectricVehicleManager_;

public final class ClimatisationSliderValueManager_ extends ClimatisationSliderValueManager {
    private Context context_;
    private Object rootFragment_;

    private ClimatisationSliderValueManager_(Context context) {
         context_ = context;
        init_();
    }

    private ClimatisationSliderValueManager_(Context context, Object rootFragment) {
         context_ = context;
         rootFragment_ = rootFragment;
        init_();
    }

    public static ClimatisationSliderValueManager_ getInstance_(Context context) {
        return new ClimatisationSliderValueManager_(context);
    }

    public static ClimatisationSliderValueManager_ getInstance_(Context context, Object rootFragment) {
        return new ClimatisationSliderValueManager_(context, rootFragment);
    }

    /**
     * context_ must be set before this runs, and both constructors and rebind set it first.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        stringHiTemperature = resources_.getString(R.string.Settings_EV_Label_HI);
        stringLowTemperature = resources_.getString(R.string.Settings_EV_Label_LO);
        colorHigh = ContextCompat.getColor(context_, R.color.a_red_hi);
        colorLow = ContextCompat.getColor(context_, R.color.a_blue_low);
        // rootFragment_ stays null when the single-argument constructor is used, and it is passed
        // on as it is.
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(context_);
    }

    /**
     * Keeps the rootFragment_ from construction; only the context is replaced.
     */
    public void rebind(Context context) {
         context_ = context;
        init_();
    }

}
