/*
 * Concrete GoogleSearchResultListAdapter that fills the parent's activity and unitSpec fields from
 * a Context. Instances come only from the getInstance_ factories. Each constructor stores the
 * context, and optionally a root fragment, and then runs init_. rebind runs init_ again for a new
 * context.
 */
package de.tellero.carnet.oldapp.main.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

public final class GoogleSearchResultListAdapter_ extends GoogleSearchResultListAdapter {
    private Context context_;
    private Object rootFragment_;

    private GoogleSearchResultListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private GoogleSearchResultListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static GoogleSearchResultListAdapter_ getInstance_(Context context) {
        return new GoogleSearchResultListAdapter_(context);
    }

    public static GoogleSearchResultListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GoogleSearchResultListAdapter_(context, rootFragment);
    }

    /**
     * unitSpec is created anew on every call, so rebind replaces it too. activity is set only when
     * the context is an Activity; any other Context leaves activity at its earlier value, which is
     * null on the first run, and logs a warning.
     */
    private void init_() {
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("GoogleSearchResultListA", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
