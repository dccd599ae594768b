/*
 * Creates a PreferenceChange whose four key fields are read from the string resources of the
 * supplied Context, then builds the key map. Each getInstance_ call returns a new object, and
 * rebind swaps the Context and repeats the whole setup.
 */
package de.tellero.carnet.app.pref.event;

import android.content.Context;
import android.content.res.Resources;

import de.tellero.carnet.app.R;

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
     * The keys must be loaded before init() runs, because init() copies them into prefMapping at
     * that moment.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        mapPresentationKey = resources_.getString(de.tellero.carnet.app.R.string.pref_map_presentation_key);
        distanceKey = resources_.getString(de.tellero.carnet.app.R.string.pref_distance_key);
        unitsKey = resources_.getString(de.tellero.carnet.app.R.string.pref_units_key);
        searchHistoryKey = resources_.getString(de.tellero.carnet.app.R.string.pref_search_history_key);
        context = context_;
        init();
    }

    /**
     * Rebuilds prefMapping from the new Context's resources, so the keys change if that Context
     * resolves different strings.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
