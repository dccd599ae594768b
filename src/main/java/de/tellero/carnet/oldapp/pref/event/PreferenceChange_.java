/*
 * Creates PreferenceChange objects whose four key fields come from the string resources of the
 * given Context. Both factory methods build a new object on every call and run init_. init_ loads
 * the keys, stores the context in the inherited field, and only then calls init(), so the map is
 * built from the loaded keys. rootFragment_ is stored but not read here.
 */
package de.tellero.carnet.oldapp.pref.event;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

public final class PreferenceChange_
    extends PreferenceChange
{

    private Context context_;
    private Object rootFragment_;

    private PreferenceChange_(Context context) {
        context_ = context;
        init_();
    }

    private PreferenceChange_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static PreferenceChange_ getInstance_(Context context) {
        return new PreferenceChange_(context);
    }

    public static PreferenceChange_ getInstance_(Context context, Object rootFragment) {
        return new PreferenceChange_(context, rootFragment);
    }

    /**
     * The order matters: calling init() before the keys are assigned would fill the map with null
     * keys.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        mapPresentationKey = resources_.getString(R.string.pref_map_presentation_key);
        distanceKey = resources_.getString(R.string.pref_distance_key);
        unitsKey = resources_.getString(R.string.pref_units_key);
        searchHistoryKey = resources_.getString(R.string.pref_search_history_key);
        context = context_;
        init();
    }

    /**
     * Reloads the keys from the new context's resources and builds a new map in place of the old
     * one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
