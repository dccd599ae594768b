/*
 * Fills the parent adapter's unitSpec and activity from a Context. Instances come from
 * getInstance_, and rebind switches to a new Context. A Context that is not an Activity leaves
 * activity unset, and getView then has nothing to build rows with.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.app.base.ui.UnitSpec_;

public final class GoogleSearchResultListAdapter_
        extends GoogleSearchResultListAdapter {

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

    private void init_() {
        // Passes the root fragment along, which is null with the one-argument factory.
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        // Only an Activity can be stored. Otherwise a warning is logged and activity keeps its
        // previous value.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("GoogleSearchResultListA", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Keeps rootFragment_ but creates a new unitSpec for the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
