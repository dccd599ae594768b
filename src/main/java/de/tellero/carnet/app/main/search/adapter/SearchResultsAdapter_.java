/*
 * Builds SearchResultsAdapter instances from a Context, setting the activity field that getView
 * uses to create rows. Setup happens in init_, at construction and again on rebind, which replaces
 * the context but keeps any root fragment passed to getInstance_.
 */
package de.tellero.carnet.app.main.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SearchResultsAdapter_
    extends SearchResultsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private SearchResultsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private SearchResultsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SearchResultsAdapter_ getInstance_(Context context) {
        return new SearchResultsAdapter_(context);
    }

    public static SearchResultsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SearchResultsAdapter_(context, rootFragment);
    }

    private void init_() {
        // Only an Activity context fills activity; for any other type a warning is logged and the
        // field keeps its previous value, null on first setup.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("SearchResultsAdapter_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
