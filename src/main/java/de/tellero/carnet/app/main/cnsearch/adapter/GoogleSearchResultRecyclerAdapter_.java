/*
 * Fills the parent adapter's unitSpec and activity from a Context. Instances come from
 * getInstance_, and rebind switches to a new Context. When the Context is not an Activity,
 * activity stays unset, so the row and footer views that need it cannot be built.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.app.base.ui.UnitSpec_;

public final class GoogleSearchResultRecyclerAdapter_
        extends GoogleSearchResultRecyclerAdapter {

    private Context context_;
    private Object rootFragment_;

    private GoogleSearchResultRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private GoogleSearchResultRecyclerAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static GoogleSearchResultRecyclerAdapter_ getInstance_(Context context) {
        return new GoogleSearchResultRecyclerAdapter_(context);
    }

    public static GoogleSearchResultRecyclerAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GoogleSearchResultRecyclerAdapter_(context, rootFragment);
    }

    private void init_() {
        // Passes the root fragment along, which is null with the one-argument factory.
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        // Anything other than an Activity only logs a warning and keeps the previous activity.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("GoogleSearchResultRecyc", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Keeps rootFragment_ while replacing unitSpec with one built for the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
