/*
 * Concrete form of the slider value manager that fills the inherited fields from an Android
 * Context. Both static factories build a new instance, and each constructor calls init_ right
 * away. init_ loads the low and high labels and colours from resources, and gets the UnitSpec and
 * ElectricVehicleManager instances for the same context. rebind swaps in a new context and reloads
 * everything.
 */
package de.tellero.carnet.oldapp.electric.climatisation;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;

public final class ClimatisationSliderValueManager_
    extends ClimatisationSliderValueManager
{

    private Context context_;
    /**
     * Stays null when the one-argument factory is used; it is passed on to UnitSpec_ as is.
     */
    private Object rootFragment_;

    private ClimatisationSliderValueManager_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private ClimatisationSliderValueManager_(Context context, Object rootFragment) {
        super();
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
     * Every inherited field is set here, so the base class methods work only after this has run.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        stringHiTemperature = resources_.getString(R.string.Settings_EV_Label_HI);
        stringLowTemperature = resources_.getString(R.string.Settings_EV_Label_LO);
        colorLow = ContextCompat.getColor(context_, R.color.a_blue_low);
        colorHigh = ContextCompat.getColor(context_, R.color.a_red_hi);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(context_);
    }

    /**
     * Keeps rootFragment_ from construction while replacing the context; all resource values and
     * helper instances are fetched again from the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
