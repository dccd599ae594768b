/*
 * Builds UnitSpec objects tied to a context. Each getInstance_ call creates a new object whose
 * init_ opens the preference store, reads the unit and distance codes from integer resources,
 * obtains a string formatter and sets the inherited context field. rebind swaps the context and
 * runs the same initialisation again.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

public final class UnitSpec_ extends UnitSpec {

    private Context context_;
    private Object rootFragment_;

    private UnitSpec_(Context context) {
        context_ = context;
        init_();
    }

    private UnitSpec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static UnitSpec_ getInstance_(Context context) {
        return new UnitSpec_(context);
    }

    public static UnitSpec_ getInstance_(Context context, Object rootFragment) {
        return new UnitSpec_(context, rootFragment);
    }

    /**
     * context_ must be set before this runs, because every step reads it.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        this.appPreferences = new OldAppPreferences_(context_);
        this.unitsCelsius = resources_.getInteger(R.integer.pref_units_celsius);
        this.unitsFahrenheit = resources_.getInteger(R.integer.pref_units_fahrenheit);
        this.distanceImperial = resources_.getInteger(R.integer.pref_distance_imperial);
        this.distanceMetric = resources_.getInteger(R.integer.pref_distance_metric);
        this.distanceJp = resources_.getInteger(R.integer.pref_distance_jp);
        // rootFragment_ is null when the one-argument constructor was used.
        this.stringFormatter = StringFormatter_.getInstance_(context_, rootFragment_);
        context = context_;
    }

    /**
     * Every preference code and the preferences object come from the new context's resources, so
     * nothing from the old context is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
