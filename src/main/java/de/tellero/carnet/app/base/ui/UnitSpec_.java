/*
 * Concrete final form of UnitSpec that fills the base class's package-private fields; each factory
 * call builds a new instance. init_ reads the preference codes from integer resources, creates the
 * preferences and string formatter, then sets context. rebind swaps the context and reruns init_,
 * replacing every injected object.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.Resources;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.StringFormatter_;

public final class UnitSpec_
   extends UnitSpec
{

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
    * context_ must be set before this runs; rootFragment_ is null when the single-argument factory
    * was used.
    */
   private void init_() {
      Resources resources_ = context_.getResources();
      appPreferences = new AppPreferences_(context_);
      unitsCelsius = resources_.getInteger(R.integer.pref_units_celsius);
      unitsFahrenheit = resources_.getInteger(R.integer.pref_units_fahrenheit);
      distanceImperial = resources_.getInteger(R.integer.pref_distance_imperial);
      distanceMetric = resources_.getInteger(R.integer.pref_distance_metric);
      distanceJp = resources_.getInteger(R.integer.pref_distance_jp);
      stringFormatter = StringFormatter_.getInstance_(context_, rootFragment_);
      context = context_;
   }

   public void rebind(Context context) {
      context_ = context;
      init_();
   }

}
