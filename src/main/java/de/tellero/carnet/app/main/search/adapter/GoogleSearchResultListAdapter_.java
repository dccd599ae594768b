/*
 * Creates GoogleSearchResultListAdapter instances with their fields filled from a Context. init_
 * fetches a UnitSpec_ for the context and optional root fragment, and sets activity only when the
 * context is an Activity. rebind swaps the context and repeats that setup, keeping the root
 * fragment given at creation.
 */
package de.tellero.carnet.app.main.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.app.base.ui.UnitSpec_;

public final class GoogleSearchResultListAdapter_
    extends GoogleSearchResultListAdapter
{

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
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        // Any other Context type only logs a warning and leaves activity as it was, null on first
        // setup.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("GoogleSearchResultListA", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
